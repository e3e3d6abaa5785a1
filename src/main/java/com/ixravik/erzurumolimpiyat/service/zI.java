/*
 * Maps one SOAP complex object with an integer "ID" and text properties "n" and "yor" onto public
 * fields, and exposes them to ksoap2 by index. The constructor fills fields from a SoapObject, and
 * getProperty, getPropertyInfo and getPropertyCount list the same three values in the same order.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class zI implements KvmSerializable{
	
	public int iD;
	public String n;
	public String yor;
	
    public zI() {
    	
    }
    
    /**
     * Fields whose property is missing, null or of another type keep their defaults, and a null
     * psoap leaves the whole object at defaults. SoapPrimitive values are read as text, and Number
     * or String values are cast.
     */
    public zI(SoapObject psoap) {
		if (psoap != null){
			Object property;
			if (psoap.hasProperty("ID")) {
	            property = psoap.getProperty("ID");	          
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                // Text "12" parses to 12; non-numeric text throws NumberFormatException from
	                // the constructor.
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
		}
	}
    
    /**
     * Index 0 returns iD boxed; indexes beyond 2 or below 0 return null.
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
        }
        return null;
    }
    
	@Override
	public int getPropertyCount() {
		// Kept equal to the cases in getProperty and getPropertyInfo so each walked index has a
		// value and a name.
		return 3;
	}
	
    /**
     * Fills name and type for an index; an unmatched index leaves info as passed in.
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
        }
    }
    
    // Values are only read from the SOAP response in the constructor.
    @Override
    public void setProperty(int index, Object value) {
    }
}
