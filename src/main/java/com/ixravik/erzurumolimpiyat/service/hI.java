/*
 * A ksoap2 record with an integer ID, three strings p, t and ta, and a boolean hg. The SoapObject
 * constructor sets each field only when its property is present. A SoapPrimitive is parsed from
 * its text, and an already typed value is unboxed or cast. getProperty and getPropertyInfo cover
 * the same five properties at indices 0 to 4 in matching order. setProperty ignores its arguments,
 * so the fields are filled only by the constructor or by direct assignment.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class hI implements KvmSerializable{

    public int iD;
    public String p;
    public String t;
    public String ta;
    /**
     * Stays false when "hg" is absent or holds neither a SoapPrimitive nor a Boolean.
     */
    public boolean hg;

    public hI(){}

    public hI(SoapObject o)
    {
        // A null SoapObject leaves iD 0, all strings null and hg false.
        if (o == null)
            return;
        if (o.hasProperty("ID"))
        {
            Object obj = o.getProperty("ID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text "3" becomes 3; non-numeric text throws NumberFormatException out of the
                // constructor.
                iD = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                iD = (Integer) obj;
            }
        }
        if (o.hasProperty("p"))
        {
            Object obj = o.getProperty("p");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                p = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                p = (String)obj;
            }
        }
        if (o.hasProperty("t"))
        {
            Object obj = o.getProperty("t");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                t = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                t = (String)obj;
            }
        }
        if (o.hasProperty("ta"))
        {
            Object obj = o.getProperty("ta");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                ta = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                ta = (String)obj;
            }
        }
        if (o.hasProperty("hg"))
        {
            Object obj = o.getProperty("hg");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Boolean.parseBoolean gives true only for "true" in any letter case; "1", "yes"
                // or empty text all give false, without an exception.
                hg = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                // A Boolean value is unboxed directly.
                hg = (Boolean) obj;
            }
        }
    }
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return iD;
            case 1:
                return p;
            case 2:
                return t;
            case 3:
                return ta;
            case 4:
                // hg is returned boxed as a Boolean.
                return hg;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must match the five cases in getProperty and getPropertyInfo.
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type =  PropertyInfo.INTEGER_CLASS;
                info.name = "ID";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "p";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "t";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ta";
                break;
            case 4:
                // Described as a boolean under the same "hg" name the constructor reads.
                info.type =  PropertyInfo.BOOLEAN_CLASS;
                info.name = "hg";
                break;
            // Indices above 4 leave info unchanged.
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
