package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A ksoap2 record with an integer ID and two strings, t and p, read from a SoapObject in the
 * constructor when each property is present. getProperty and getPropertyInfo expose the three
 * properties at indices 0 to 2 in the same order, and setProperty ignores writes. The list
 * fragment drops any instance whose p is null before showing it, and passes iD on when an entry is
 * tapped.
 */
public class eI implements KvmSerializable{

    public int iD;
    public String t;
    /**
     * Null when "p" is absent or holds neither a SoapPrimitive nor a String; the list fragment
     * removes such entries.
     */
    public String p;

    public eI(){}

    public eI(SoapObject o)
    {
        // A null SoapObject leaves iD at 0 and both strings null.
        if (o == null)
            return;
        if (o.hasProperty("ID"))
        {
            Object obj = o.getProperty("ID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Parsed from the primitive's text: "15" gives 15, while non-numeric text throws
                // NumberFormatException.
                iD = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                iD = (Integer) obj;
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
    }
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return iD;
            case 1:
                return t;
            case 2:
                return p;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexed cases, 0 to 2.
        return 3;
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
                info.name = "t";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "p";
                break;
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
