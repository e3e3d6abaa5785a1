package com.ixravik.erzurumolimpiyat.service;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of strings, one for each child of the SoapObject, in order.
 */
public class VectorString extends Vector<String> {

	/**
	 * A null object leaves the list empty.
	 */
	public VectorString(SoapObject object) {
		if (object == null)
			return;
		for (int i = 0; i < object.getPropertyCount(); i++) {
			Object obj = object.getProperty(i);
			add(obj == null ? null : obj.toString());
		}
	}
}
