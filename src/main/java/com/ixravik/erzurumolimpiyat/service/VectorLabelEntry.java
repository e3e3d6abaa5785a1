package com.ixravik.erzurumolimpiyat.service;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of pI, one for each child of the SoapObject, in order.
 */
public class VectorLabelEntry extends Vector<pI> {

	/**
	 * A null object leaves the list empty.
	 */
	public VectorLabelEntry(SoapObject object) {
		if (object == null)
			return;
		for (int i = 0; i < object.getPropertyCount(); i++) {
			add(new pI((SoapObject) object.getProperty(i)));
		}
	}
}
