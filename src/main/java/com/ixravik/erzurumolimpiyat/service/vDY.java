/*
 * Maps one SOAP complex object onto eight public fields and hands them back to ksoap2 through the
 * KvmSerializable index interface. The SoapObject constructor copies each named property it finds
 * into its field. getProperty, getPropertyInfo and getPropertyCount then describe the same eight
 * values by index 0 to 7. The three methods must list fields in the same order so that
 * serialization pairs each value with its own name and type. The no-argument constructor leaves
 * every field at its Java default.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class vDY implements KvmSerializable{
	
	/**
	 * Each field stays at its default (0, 0.0 or null) when the matching property is absent, null
	 * or of an unhandled type, so a 0 or null cannot be told apart from a missing value.
	 */
	public int iD;
    public String p;
    public String t;
    public String d;
    /**
     * The wire names for these and path are "Lat", "Log" and "Path", capitalized unlike the
     * fields; the strings in the constructor and in getPropertyInfo must change together.
     */
    public double lat;
    public double log;
    public String path;
    public String hyolu;
	
    public vDY () {
    	
    }
    
    /**
     * Each property is first looked up by name with hasProperty and then converted by its runtime
     * type. A SoapPrimitive carries the value as text and is parsed, while an already typed Number
     * or String is cast directly.
     */
    public vDY (SoapObject psoap) {
		// A null psoap yields the same all-default object as the no-argument constructor.
		if (psoap != null){
			Object property;
			if (psoap.hasProperty("ID")) {
	            property = psoap.getProperty("ID");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                // Text such as "42" parses to 42; non-numeric text makes parseInt throw
	                // NumberFormatException out of the constructor.
	                iD = Integer.parseInt(j.toString());
	            }
	            else if (property != null && property instanceof Number) {
	                iD = (Integer) property;
	            }
	        }
			if (psoap.hasProperty("p")) {
	            property = psoap.getProperty("p");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                p = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                p = (String) property;
	            }
	        }
			if (psoap.hasProperty("t")) {
	            property = psoap.getProperty("t");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                t = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                t = (String) property;
	            }
	        }
			if (psoap.hasProperty("d")) {
	            property = psoap.getProperty("d");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                d = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                d = (String) property;
	            }
	        }
			if (psoap.hasProperty("Lat")) {
	            property = psoap.getProperty("Lat");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                // Text such as "39.9" gives 39.9; non-numeric text makes parseDouble throw
	                // NumberFormatException.
	                lat = Double.parseDouble(j.toString());
	            }
	            else if (property != null && property instanceof Number) {
	                lat = (Double) property;
	            }
	        }
			if (psoap.hasProperty("Log")) {
	            property = psoap.getProperty("Log");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                log = Double.parseDouble(j.toString());
	            }
	            else if (property != null && property instanceof Number) {
	                log = (Double) property;
	            }
	        }
			if (psoap.hasProperty("Path")) {
	            property = psoap.getProperty("Path");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                path = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                path = (String) property;
	            }
	        }
			if (psoap.hasProperty("hyolu")) {
	            property = psoap.getProperty("hyolu");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                hyolu = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                hyolu = (String) property;
	            }
	        }
		}
	}
    
    /**
     * Indexes follow the order in getPropertyInfo, with primitive fields returned boxed, for
     * example iD as an Integer; any index outside 0 to 7 returns null.
     */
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
	            return d;
	        case 4:
	            return lat;
	        case 5:
	        	return log;
	        case 6:
	        	return path;
	        case 7:
	        	return hyolu;
        }
        return null;
    }
    
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because callers walk
		// indexes from 0 up to this count.
		return 8;
	}
	
    /**
     * Fills the caller's PropertyInfo with the wire name and type for one index and does not read
     * properties; an index outside 0 to 7 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
	        case 0:
	            info.type = PropertyInfo.INTEGER_CLASS;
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
	            info.name = "d";
	            break;
	        case 4:
	            info.type = Double.class;
	            info.name = "Lat";
	            break;
	        case 5:
	            info.type = Double.class;
	            info.name = "Log";
	            break;
	        case 6:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "Path";
	            break;
	        case 7:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "hyolu";
	            break;
        }
    }
    
    // Values are only read from the SOAP response in the constructor.
    @Override
    public void setProperty(int index, Object value) {
    }
}
