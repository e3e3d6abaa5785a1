/*
 * Stand-in for ksoap2-android, which no registry reachable here serves: only the members that the
 * app calls, written from its callers.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

/** A type that lists its properties by index, as the app's service data types do. */
public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
