/*
 * Carries one SOAP record with an integer ID and two text fields, p and t. The fields are filled
 * from a SoapObject and described back to the ksoap2 serializer by index. The constructor,
 * getProperty and getPropertyInfo share the order ID, p, t, and getPropertyCount returns 3 to
 * match.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class sI implements KvmSerializable {
	public int iD;
	public String p;
	public String t;

	public sI() {
	}

	public sI(SoapObject object) {
		// A null source returns at once, leaving iD at 0 and p and t null.
		if (object == null)
			return;
		if (object.hasProperty("ID")) {
			Object obj = object.getProperty("ID");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text "3" gives 3, while non-numeric text throws NumberFormatException before p
				// and t are read.
				iD = Integer.parseInt(j.toString());
			}else if (obj!=null && obj instanceof Number){
				iD = (Integer) obj;
			}
		}
		if (object.hasProperty("p")) {
			Object obj = object.getProperty("p");
			// An exact SoapPrimitive is turned into its text and a String is used directly; any
			// other type, or an absent key, leaves p null.
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				p = j.toString();
			}else if (obj!=null && obj instanceof String){
				p = (String) obj;
			}
		}
		if (object.hasProperty("t")) {
			Object obj = object.getProperty("t");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				t = j.toString();
			}else if (obj!=null && obj instanceof String){
				t = (String) obj;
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
				ret = p;
				break;
			}
			case 2:
			{
				ret = t;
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
				info.name = "p";
				break;
			}
			case 2:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "t";
				break;
			}
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
