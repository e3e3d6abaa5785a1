/*
 * Stand-in for ksoap2-android, which no registry reachable here serves: only the members that the
 * app calls, written from its callers.
 */
package org.ksoap2.serialization;

/** An element of a reply that holds only text; toString gives the text. */
public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
