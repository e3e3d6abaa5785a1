/*
 * A ksoap2 record with an integer ID and seven string properties. The SoapObject constructor fills
 * each field only when its property is present. A SoapPrimitive is parsed from its text, and a
 * value that is already typed is taken as it is. getProperty and getPropertyInfo expose the same
 * eight properties by index 0 to 7, in the same order. setProperty ignores writes, so the fields
 * are only ever filled by the constructor or by direct assignment.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class cI implements KvmSerializable{

    /**
     * Stays 0 when "ID" is missing or holds neither a SoapPrimitive nor a Number.
     */
    public int iD;
    public String bt;
    public String et;
    public String st;
    public String vt;
    public String tt;
    public String ct;
    public String pi;

    public cI(){}

    public cI(SoapObject o)
    {
        // A null SoapObject leaves every field at its default: 0 and nulls.
        if (o == null)
            return;
        if (o.hasProperty("ID"))
        {
            Object obj = o.getProperty("ID");
            // An exact class match, so a subclass of SoapPrimitive falls through to the next
            // check.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Parsed from the primitive's text, so "42" gives 42; non-numeric text throws
                // NumberFormatException out of the constructor.
                iD = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                iD = (Integer) obj;
            }
        }
        if (o.hasProperty("bt"))
        {
            Object obj = o.getProperty("bt");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // String properties take the primitive's text as-is; a property that is present
                // but holds another type leaves the field null.
                bt = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                bt = (String)obj;
            }
        }
        if (o.hasProperty("et"))
        {
            Object obj = o.getProperty("et");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                et = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                et = (String)obj;
            }
        }
        if (o.hasProperty("st"))
        {
            Object obj = o.getProperty("st");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                st = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                st = (String)obj;
            }
        }
        if (o.hasProperty("vt"))
        {
            Object obj = o.getProperty("vt");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                vt = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                vt = (String)obj;
            }
        }
        if (o.hasProperty("tt"))
        {
            Object obj = o.getProperty("tt");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                tt = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                tt = (String)obj;
            }
        }
        if (o.hasProperty("ct"))
        {
            Object obj = o.getProperty("ct");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                ct = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                ct = (String)obj;
            }
        }
        if (o.hasProperty("pi"))
        {
            Object obj = o.getProperty("pi");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                pi = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                pi = (String)obj;
            }
        }
    }
    @Override
    public Object getProperty(int index) {
        // Indices follow the order of getPropertyInfo, so index 0 is "ID"; iD is returned boxed,
        // and any index outside 0 to 7 gives null.
        switch(index){
            case 0:
                return iD;
            case 1:
                return bt;
            case 2:
                return et;
            case 3:
                return st;
            case 4:
                return vt;
            case 5:
                return tt;
            case 6:
                return ct;
            case 7:
                return pi;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must stay equal to the number of cases in getProperty and getPropertyInfo.
        return 8;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type =  PropertyInfo.INTEGER_CLASS;
                // The wire name is "ID" while the field is iD; the constructor reads the same "ID"
                // key.
                info.name = "ID";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "bt";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "et";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "st";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "vt";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tt";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ct";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "pi";
                break;
            // Unknown indices leave info untouched.
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
