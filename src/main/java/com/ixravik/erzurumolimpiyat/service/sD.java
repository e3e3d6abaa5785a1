/*
 * Carries one SOAP record of eleven values: an integer ID, text fields, a second integer vID, two
 * doubles vLa and vLo, a Path string and a Fla list wrapped in VectorString. The constructor reads
 * each key from a SoapObject. getPropertyCount, getPropertyInfo and getProperty then describe the
 * same eleven values by indexes 0 to 10 for the ksoap2 serializer. The wire keys Path and Fla are
 * capitalized while the fields path and fla are not, so take key names from getPropertyInfo, not
 * from the fields.
 */
package com.ixravik.erzurumolimpiyat.service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class sD implements KvmSerializable {
	public int iD;
	public String p;
	public String t;
	public String d;
	public int vID;
	public String vA;
	public String vR;
	public double vLa;
	public double vLo;
	public String path;
	/**
	 * Stays null unless the source has a Fla property; in that case it is built from that nested
	 * SoapObject.
	 */
	public VectorString fla;

	public sD() {
	}

	public sD(SoapObject object) {
		// A null source returns at once, so ints stay 0, doubles 0.0 and references null.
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
		// vID is parsed the same way as ID: text "12" gives 12, and non-numeric text throws
		// NumberFormatException, so the fields after it stay unread.
		if (object.hasProperty("vID")) {
			Object obj = object.getProperty("vID");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				vID = Integer.parseInt(j.toString());
			}else if (obj!=null && obj instanceof Number){
				vID = (Integer) obj;
			}
		}
		if (object.hasProperty("vA")) {
			Object obj = object.getProperty("vA");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				vA = j.toString();
			}else if (obj!=null && obj instanceof String){
				vA = (String) obj;
			}
		}
		if (object.hasProperty("vR")) {
			Object obj = object.getProperty("vR");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				vR = j.toString();
			}else if (obj!=null && obj instanceof String){
				vR = (String) obj;
			}
		}
		// Doubles go through Double.parseDouble, so text "39.9" gives 39.9. An absent key leaves
		// 0.0, which cannot be told apart from a value sent as zero.
		if (object.hasProperty("vLa")) {
			Object obj = object.getProperty("vLa");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				vLa = Double.parseDouble(j.toString());
			}else if (obj!=null && obj instanceof Number){
				vLa = (Double) obj;
			}
		}
		if (object.hasProperty("vLo")) {
			Object obj = object.getProperty("vLo");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				vLo = Double.parseDouble(j.toString());
			}else if (obj!=null && obj instanceof Number){
				vLo = (Double) obj;
			}
		}
		// The key is "Path" with a capital P, though the field is path.
		if (object.hasProperty("Path")) {
			Object obj = object.getProperty("Path");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				path = j.toString();
			}else if (obj!=null && obj instanceof String){
				path = (String) obj;
			}
		}
		// Fla is read as a nested SoapObject, not as a primitive, and is passed whole to the
		// VectorString constructor.
		if (object.hasProperty("Fla")) {
			SoapObject j = (SoapObject) object.getProperty("Fla");
			fla = new VectorString(j);
		}
	}

	@Override
	public Object getProperty(int index) {
		// An index outside 0 to 10 returns null; ints and doubles come back boxed as Integer and
		// Double.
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
				ret = vID;
				break;
			}
			case 5:
			{
				ret = vA;
				break;
			}
			case 6:
			{
				ret = vR;
				break;
			}
			case 7:
			{
				ret = vLa;
				break;
			}
			case 8:
			{
				ret = vLo;
				break;
			}
			case 9:
			{
				ret = path;
				break;
			}
			case 10:
			{
				ret = fla;
				break;
			}
		}
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 11;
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
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "vID";
			break;
		}
		case 5:
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "vA";
			break;
		}
		case 6:
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "vR";
			break;
		}
		case 7:
		{
			info.type = Double.class;
			info.name = "vLa";
			break;
		}
		case 8:
		{
			info.type = Double.class;
			info.name = "vLo";
			break;
		}
		case 9:
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Path";
			break;
		}
		case 10:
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
