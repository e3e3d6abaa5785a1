/*
 * Maps one SOAP complex object onto six public fields: three integers ("ID", "mins", "maxs") and
 * three text values ("t", "w", "ta"). It presents them to ksoap2 through KvmSerializable. The
 * SoapObject constructor reads each property by name. getProperty, getPropertyInfo and
 * getPropertyCount then describe the same six values in one fixed order, 0 to 5, which must stay
 * aligned across all three methods. The no-argument constructor leaves all fields at their
 * defaults.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class wI implements KvmSerializable{
	
	public int iD;
	public String t;
	public String w;
	/**
	 * Read from the "mins" and "maxs" properties; each is 0 when the property is absent, so 0 is
	 * ambiguous.
	 */
	public int mins;
	public int maxs;
	public String ta;
	
    public wI () {
    	
    }
    
    /**
     * Each block checks hasProperty before reading, so a missing property leaves its field
     * untouched rather than failing. A SoapPrimitive value is parsed from its text, while a value
     * that already arrives as Number or String is cast. Any other type is skipped.
     */
    public wI (SoapObject psoap) {
		// With a null psoap the object keeps every default, as with the no-argument constructor.
		if (psoap != null){
			Object property;
			if (psoap.hasProperty("ID")) {
	            property = psoap.getProperty("ID");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                // For example, text "15" gives 15; text that is not a plain integer throws
	                // NumberFormatException out of the constructor.
	                iD = Integer.parseInt(j.toString());
	            }
	            else if (property != null && property instanceof Number) {
	                // Casting the Object to int unboxes it as an Integer.
	                iD = (int) property;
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
			if (psoap.hasProperty("w")) {
	            property = psoap.getProperty("w");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                w = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                w = (String) property;
	            }
	        }
			if (psoap.hasProperty("mins")) {
	            property = psoap.getProperty("mins");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                // Same text parsing as for iD, so "-3" gives -3, and a decimal such as "2.5"
	                // throws NumberFormatException.
	                mins = Integer.parseInt(j.toString());
	            }
	            else if (property != null && property instanceof Number) {
	                mins = (int) property;
	            }
	        }
			if (psoap.hasProperty("maxs")) {
	            property = psoap.getProperty("maxs");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                maxs = Integer.parseInt(j.toString());
	            }
	            else if (property != null && property instanceof Number) {
	                maxs = (int) property;
	            }
	        }
			if (psoap.hasProperty("ta")) {
	            property = psoap.getProperty("ta");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                ta = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                ta = (String) property;
	            }
	        }
		}
	}
    
    /**
     * Positions match getPropertyInfo: 0 ID, 3 mins, 4 maxs as boxed Integers, the rest strings;
     * any other index returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
	        case 0:
	            return iD;
	        case 1:
	            return t;
	        case 2:
	            return w;
	        case 3:
	            return mins;
	        case 4:
	            return maxs;
	        case 5:
	            return ta;
        }
        return null;
    }
    
	@Override
	public int getPropertyCount() {
		// Must match the six cases handled in getProperty and getPropertyInfo.
		return 6;
	}
	
    /**
     * Writes the wire name and type into info; three entries use INTEGER_CLASS and three use
     * STRING_CLASS. An index outside 0 to 5 leaves info unchanged, and properties is not read.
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
	            info.name = "t";
	            break;
	        case 2:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "w";
	            break;
	        case 3:
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "mins";
	            break;
	        case 4:
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "maxs";
	            break;
	        case 5:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "ta";
	            break;
        }
    }
    
    // Values are only read from the SOAP response in the constructor.
    @Override
    public void setProperty(int index, Object value) {
    }
}
