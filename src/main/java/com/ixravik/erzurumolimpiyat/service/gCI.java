package com.ixravik.erzurumolimpiyat.service;

import org.ksoap2.serialization.SoapObject;

/**
 * One photo album: its title and its pictures (pL).
 */
public class gCI {
	public String t;
	public VectorLabelEntry pL;

	/**
	 * A null object, or an absent or null property, leaves that field null. "pL" must arrive as a
	 * SoapObject, or the cast throws ClassCastException.
	 */
	public gCI(SoapObject object) {
		if (object == null)
			return;
		t = NewsDetail.metin(object, "t");
		if (object.hasProperty("pL")) {
			pL = new VectorLabelEntry((SoapObject) object.getProperty("pL"));
		}
	}
}
