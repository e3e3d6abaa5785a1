/*
 * Maps one SOAP record with seven fields into public fields and describes them back to the ksoap2
 * serializer. The SoapObject constructor reads each named property, parsing SoapPrimitive text or
 * taking an already typed value. getPropertyCount, getPropertyInfo and getProperty then describe
 * the same seven fields by index 0 to 6. All three must keep the same order and agree on names.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class mI implements KvmSerializable {
	public int iD;
	public String t;
	public String kt;
	public String f;
	public int a;
	public int g;
	public int b;

	/**
	 * Leaves every int at 0 and every String at null, the same state the SoapObject constructor
	 * gives for a null argument.
	 */
	public mI() {
	}
	
	public mI(SoapObject object) {
		// A null source returns at once, so all fields keep their defaults.
		if (object == null)
			return;
		// A missing key leaves the field at its default, so an int field reads 0 whether the key
		// was absent or sent as zero.
		if (object.hasProperty("ID")) {
			Object obj = object.getProperty("ID");
			// Only an object whose class is exactly SoapPrimitive takes the text path; for text
			// "42" parseInt gives 42, and non-numeric text throws NumberFormatException out of the
			// constructor, leaving the later fields unread.
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				iD = Integer.parseInt(j.toString());
			}else if (obj!=null && obj instanceof Number){
				iD = (Integer) obj;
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
		if (object.hasProperty("kt")) {
			Object obj = object.getProperty("kt");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				kt = j.toString();
			}else if (obj!=null && obj instanceof String){
				kt = (String) obj;
			}
		}
		if (object.hasProperty("f")) {
			Object obj = object.getProperty("f");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				f = j.toString();
			}else if (obj!=null && obj instanceof String){
				f = (String) obj;
			}
		}
		if (object.hasProperty("a")) {
			Object obj = object.getProperty("a");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				a = Integer.parseInt(j.toString());
			}else if (obj!=null && obj instanceof Number){
				a = (Integer) obj;
			}
		}
		if (object.hasProperty("g")) {
			Object obj = object.getProperty("g");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				g = Integer.parseInt(j.toString());
			}else if (obj!=null && obj instanceof Number){
				g = (Integer) obj;
			}
		}
		if (object.hasProperty("b")) {
			Object obj = object.getProperty("b");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				b = Integer.parseInt(j.toString());
			}else if (obj!=null && obj instanceof Number){
				b = (Integer) obj;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// An index outside 0 to 6 falls through the switch and returns null; int fields come back
		// boxed as Integer.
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
				ret = kt;
				break;
			}
			case 3:
			{
				ret = f;
				break;
			}
			case 4:
			{
				ret = a;
				break;
			}
			case 5:
			{
				ret = g;
				break;
			}
			case 6:
			{
				ret = b;
				break;
			}
		}
		return ret;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because the
		// serializer asks for indexes 0 up to this count minus one.
		return 7;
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
				info.name = "kt";
				break;
			}
			case 3:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "f";
				break;
			}
			case 4:
			{
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "a";
				break;
			}
			case 5:
			{
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "g";
				break;
			}
			case 6:
			{
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "b";
				break;
			}
		}
	}

	@Override
	public void setProperty(int index, Object objv) {
	}
}
