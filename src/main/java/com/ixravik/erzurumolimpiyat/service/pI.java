/*
 * Carries one SOAP record with an integer ID and two text fields, tp and lp. The fields are filled
 * from a SoapObject and described back to the ksoap2 serializer by index. The constructor,
 * getProperty and getPropertyInfo all keep the order ID, tp, lp, and getPropertyCount returns 3 to
 * match.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class pI implements KvmSerializable {
	public int iD;
	public String tp;
	public String lp;

	public pI() {
	}

	public pI(SoapObject object) {
		// A null source returns at once, leaving iD at 0 and both strings null.
		if (object == null)
			return;
		if (object.hasProperty("ID")) {
			Object obj = object.getProperty("ID");
			// ID text goes through Integer.parseInt, so "7" gives 7, but "7.0" throws
			// NumberFormatException before tp and lp are read.
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				iD = Integer.parseInt(j.toString());
			}else if (obj!=null && obj instanceof Number){
				iD = (Integer) obj;
			}
		}
		if (object.hasProperty("tp")) {
			Object obj = object.getProperty("tp");
			// An exact SoapPrimitive is turned into its text and a String is used directly; an
			// absent key or any other type leaves the field null.
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				tp = j.toString();
			}else if (obj!=null && obj instanceof String){
				tp = (String) obj;
			}
		}
		if (object.hasProperty("lp")) {
			Object obj = object.getProperty("lp");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				lp = j.toString();
			}else if (obj!=null && obj instanceof String){
				lp = (String) obj;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// An index outside 0 to 2 returns null.
		Object ret = null;
		switch (index) {
			case 0:
			{
				ret = iD;
				break;
			}
			case 1:
			{
				ret = tp;
				break;
			}
			case 2:
			{
				ret = lp;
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
				info.name = "tp";
				break;
			}
			case 2:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "lp";
				break;
			}
		}
	}

	@Override
	public void setProperty(int index, Object objv) {
	}

}
