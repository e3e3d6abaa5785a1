package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A ksoap2 record with an integer ID, three strings t, d and p, and two doubles read from "Lat"
 * and "Log". The SoapObject constructor sets each field only when its property exists. Text from a
 * SoapPrimitive is parsed to the field's type, and a value that is already typed is cast.
 * getProperty and getPropertyInfo describe the same six properties at indices 0 to 5 in matching
 * order. setProperty discards values, so the fields are filled only by the constructor or by
 * direct assignment.
 */
public class eD implements KvmSerializable{

    public int iD;
    public String t;
    public String d;
    public String p;
    /**
     * Both coordinates stay 0.0 when their property is absent.
     */
    public double lat;
    public double log;

    public eD(){}

    public eD(SoapObject o)
    {
        // A null SoapObject yields 0 for iD, nulls for the strings and 0.0 for both coordinates.
        if (o == null)
            return;
        if (o.hasProperty("ID"))
        {
            Object obj = o.getProperty("ID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text "7" becomes 7; non-numeric text throws NumberFormatException out of the
                // constructor.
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
        if (o.hasProperty("d"))
        {
            Object obj = o.getProperty("d");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                d = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                d = (String)obj;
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
        // The wire names are capitalised ("Lat", "Log") while the fields are lat and log.
        if (o.hasProperty("Lat"))
        {
            Object obj = o.getProperty("Lat");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text "39.9" becomes 39.9; unparsable text throws NumberFormatException.
                lat = Double.parseDouble(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                lat = (Double) obj;
            }
        }
        if (o.hasProperty("Log"))
        {
            Object obj = o.getProperty("Log");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                log = Double.parseDouble(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                log = (Double) obj;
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
                return d;
            case 3:
                return p;
            case 4:
                // The primitive doubles are returned boxed as Double.
                return lat;
            case 5:
                return log;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must match the six cases of getProperty and getPropertyInfo.
        return 6;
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
                info.name = "d";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "p";
                break;
            case 4:
                // Both coordinates are described with Double.class as their type and the
                // capitalised names the constructor reads.
                info.type =  Double.class;
                info.name = "Lat";
                break;
            case 5:
                info.type =  Double.class;
                info.name = "Log";
                break;
            // Indices above 5 leave info unchanged.
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
