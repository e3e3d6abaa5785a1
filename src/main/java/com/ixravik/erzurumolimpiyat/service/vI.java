/*
 * Maps one SOAP complex object with an integer "ID" and two text properties "p" and "t" onto
 * public fields, and exposes them to ksoap2 by index. The SoapObject constructor fills the fields,
 * and getProperty, getPropertyInfo and getPropertyCount describe the same three values in the same
 * order, 0 to 2.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class vI implements KvmSerializable{
	
	public int iD;
    public String p;
    public String t;
	
    public vI () {
    	
    }
    
    /**
     * A null psoap, or a property that is missing or of an unhandled type, leaves the field at its
     * default (0 or null). A SoapPrimitive is read through its text, and a Number or String is
     * cast directly.
     */
    public vI (SoapObject psoap) {
		if (psoap != null){
			Object property;
			if (psoap.hasProperty("ID")) {
	            property = psoap.getProperty("ID");
	            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
	                SoapPrimitive j =(SoapPrimitive) property;
	                // Text "7" becomes 7; non-numeric text throws NumberFormatException from
	                // parseInt and aborts construction.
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
		}
	}
    
    /**
     * Index 0 returns iD boxed as an Integer; any index other than 0 to 2 returns null.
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
        }
        return null;
    }
    
	@Override
	public int getPropertyCount() {
		// Kept equal to the case count in getProperty and getPropertyInfo so every index a caller
		// walks has both a value and a name.
		return 3;
	}
	
    /**
     * Sets the wire name and type for an index; an unknown index leaves info as passed in.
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
        }
    }
    
    // Values are only read from the SOAP response in the constructor.
    @Override
    public void setProperty(int index, Object value) {
    }
}
