/*
 * Maps one SOAP complex object with an integer "ID" and text properties "n", "yor" and "tar" onto
 * public fields, and presents them to ksoap2 by index. The SoapObject constructor reads each
 * property by name. getProperty, getPropertyInfo and getPropertyCount describe the same four
 * values in matching order 0 to 3, so a field added to one must be added to all three.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class zIy implements KvmSerializable{

	public int iD;
	public String n;
	public String yor;
	public String tar;
	
    public zIy() {
    	
    }
    
    /**
     * Reads each property only when hasProperty finds it. A SoapPrimitive is converted from its
     * text, a Number or String is cast, and anything else is ignored, so the field keeps 0 or
     * null. A null psoap leaves every field at its default.
     */
    public zIy(SoapObject psoap) {
		if (psoap != null){
			Object property;
			if (psoap.hasProperty("ID")) {
	            property = psoap.getProperty("ID");	          
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                // Text "5" gives 5; text that is not an integer makes parseInt throw
	                // NumberFormatException, so no object is built.
	                iD = Integer.parseInt(j.toString());
	            }
	            else if (property != null && property instanceof Number) {
	                iD = (int) property;
	            }
	        }
			if (psoap.hasProperty("n")) {
	            property = psoap.getProperty("n");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                n = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                n = (String) property;
	            }
	        }
			if (psoap.hasProperty("yor")) {
	            property = psoap.getProperty("yor");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                yor = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                yor = (String) property;
	            }
		    }
			// "tar" is the only property beyond the three shared by the same fields in zI, and it
			// is handled as text in the same way.
			if (psoap.hasProperty("tar")) {
	            property = psoap.getProperty("tar");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                tar = j.toString();
	            }
	            else if (property != null && property instanceof String) {
	                tar = (String) property;
	            }
		    }
		}
	}
    
    /**
     * Index 0 returns iD as a boxed Integer, indexes 1 to 3 return the strings, and any other
     * index returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
	        case 0:
	            return iD;
	        case 1:
	            return n;
	        case 2:
	            return yor;
	        case 3:
	            return tar;
        }
        return null;
    }
    
	@Override
	public int getPropertyCount() {
		// Must equal the four cases in getProperty and getPropertyInfo.
		return 4;
	}
	
    /**
     * Writes wire name and type into info for indexes 0 to 3; another index leaves info unchanged,
     * and properties is never read.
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
	            info.name = "n";
	            break;
	        case 2:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "yor";
	            break;
	        case 3:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "tar";
	            break;
        }
    }
    
    // Values are only read from the SOAP response in the constructor.
    @Override
    public void setProperty(int index, Object value) {
    }
}
