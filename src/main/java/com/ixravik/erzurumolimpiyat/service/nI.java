/*
 * Carries one SOAP record with an integer ID and two text fields, t and n. The fields are filled
 * from a SoapObject and described back to the ksoap2 serializer by index. The constructor,
 * getProperty and getPropertyInfo all use the same order, ID then t then n, and getPropertyCount
 * returns that length of 3.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class nI implements KvmSerializable {
	public int iD;
	public String t;
	public String n;

	public nI() {
	}

	public nI(SoapObject object) {
		// With a null source, or a source that lacks a key, the field stays at 0 or null.
		if (object == null)
			return;
		if (object.hasProperty("ID")) {
			Object obj = object.getProperty("ID");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text "15" gives 15, while non-numeric text throws NumberFormatException before t
				// and n are read.
				iD = Integer.parseInt(j.toString());
			}else if (obj!=null && obj instanceof Number){
				iD = (Integer) obj;
			}
		}
		if (object.hasProperty("t")) {
			Object obj = object.getProperty("t");
			// SoapPrimitive values are converted through their text and plain String values are
			// taken as they are; any other type leaves the field unset.
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				t = j.toString();
			}else if (obj!=null && obj instanceof String){
				t = (String) obj;
			}
		}
		if (object.hasProperty("n")) {
			Object obj = object.getProperty("n");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				n = j.toString();
			}else if (obj!=null && obj instanceof String){
				n = (String) obj;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// An index of 3 or more, or a negative index, returns null.
		Object ret = null;
		switch (index) {
			case 0:
			{
				ret = iD;
				break;
			}
			case 1:
			{
				ret = t;
				break;
			}
			case 2:
			{
				ret = n;
				break;
			}
		}
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashTable, PropertyInfo info) {
		switch (index) {
			case 0:
			{
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ID";
				break;
			}
			case 1:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "t";
				break;
			}
			case 2:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "n";
				break;
			}
		}
	}

	@Override
	public void setProperty(int index, Object objv) {
	}

}
