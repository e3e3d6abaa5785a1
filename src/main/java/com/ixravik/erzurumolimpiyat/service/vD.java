/*
 * Carries one SOAP record of eight values: an integer ID, three text fields, two doubles lat and
 * log, a Path string and a Fla list wrapped in VectorString. The constructor reads each key from a
 * SoapObject. getPropertyCount, getPropertyInfo and getProperty then describe the same eight
 * values by indexes 0 to 7 for the ksoap2 serializer. The wire keys Lat, Log, Path and Fla are
 * capitalized while the fields are not.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class vD implements KvmSerializable {
	public int iD;
	public String p;
	public String t;
	public String d;
	public double lat;
	public double log;
	public String path;
	/**
	 * Stays null unless the source has a Fla property.
	 */
	public VectorString fla;

	public vD() {
	}

	public vD(SoapObject object) {
		// A null source returns at once, so iD is 0, lat and log are 0.0 and every reference is
		// null.
		if (object == null)
			return;
		if (object.hasProperty("ID")) {
			Object obj = object.getProperty("ID");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				iD = Integer.parseInt(j.toString());
			}else if (obj!=null && obj instanceof Number){
				iD = (Integer) obj;
			}
		}
		if (object.hasProperty("p")) {
			Object obj = object.getProperty("p");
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
		if (object.hasProperty("d")) {
			Object obj = object.getProperty("d");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				d = j.toString();
			}else if (obj!=null && obj instanceof String){
				d = (String) obj;
			}
		}
		// The key is "Lat" while the field is lat. Text "39.9" parses to 39.9, and an absent key
		// leaves 0.0.
		if (object.hasProperty("Lat")) {
			Object obj = object.getProperty("Lat");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				lat = Double.parseDouble(j.toString());
			}else if (obj!=null && obj instanceof Number){
				lat = (Double) obj;
			}
		}
		// Read from the key "Log" into log and parsed the same way as lat.
		if (object.hasProperty("Log")) {
			Object obj = object.getProperty("Log");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				log = Double.parseDouble(j.toString());
			}else if (obj!=null && obj instanceof Number){
				log = (Double) obj;
			}
		}
		if (object.hasProperty("Path")) {
			Object obj = object.getProperty("Path");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				path = j.toString();
			}else if (obj!=null && obj instanceof String){
				path = (String) obj;
			}
		}
		// Fla is read as a nested SoapObject and passed whole to the VectorString constructor,
		// unlike the primitive fields above.
		if (object.hasProperty("Fla")) {
			SoapObject j = (SoapObject) object.getProperty("Fla");
			fla = new VectorString(j);
		}
	}

	@Override
	public Object getProperty(int index) {
		// An index outside 0 to 7 returns null; ints and doubles come back boxed.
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
			case 3:
			{
				ret = d;
				break;
			}
			case 4:
			{
				ret = lat;
				break;
			}
			case 5:
			{
				ret = log;
				break;
			}
			case 6:
			{
				ret = path;
				break;
			}
			case 7:
			{
				ret = fla;
				break;
			}
		}
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 8;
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
			case 3:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "d";
				break;
			}
			case 4:
			{
				info.type = Double.class;
				info.name = "Lat";
				break;
			}
			case 5:
			{
				info.type = Double.class;
				info.name = "Log";
				break;
			}
			case 6:
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Path";
				break;
			}
			case 7:
			{
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "Fla";
				break;
			}
		}
	}

	@Override
	public void setProperty(int index, Object objv) {
	}
}
