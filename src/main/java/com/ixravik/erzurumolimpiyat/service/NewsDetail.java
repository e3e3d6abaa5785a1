package com.ixravik.erzurumolimpiyat.service;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One news item with its text and gallery pictures (pL).
 */
public class NewsDetail {
	public String t;
	public String d;
	public String ta;
	public String p;
	public String link;
	public VectorLabelEntry pL;

	/**
	 * A null object, or an absent or null property, leaves that field null. "pL" must arrive as a
	 * SoapObject, or the cast throws ClassCastException.
	 */
	public NewsDetail(SoapObject object) {
		if (object == null)
			return;
		t = metin(object, "t");
		d = metin(object, "d");
		ta = metin(object, "ta");
		p = metin(object, "p");
		link = metin(object, "link");
		if (object.hasProperty("pL")) {
			pL = new VectorLabelEntry((SoapObject) object.getProperty("pL"));
		}
	}

	/**
	 * The text of the property, or null when it is absent or not text.
	 */
	static String metin(SoapObject object, String ad) {
		if (!object.hasProperty(ad))
			return null;
		Object obj = object.getProperty(ad);
		if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
			return obj.toString();
		}else if (obj instanceof String){
			return (String) obj;
		}
		return null;
	}
}
