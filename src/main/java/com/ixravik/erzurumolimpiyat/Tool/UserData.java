/*
 * Caches two settings from the default SharedPreferences in static fields. Creating an instance
 * loads preference, editor and both values. Refresh later re-reads the values and relies on
 * preference having been set by that constructor.
 */
package com.ixravik.erzurumolimpiyat.Tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserData {

    public static String notifi_kontrol;
    public static SharedPreferences preference;
    public static SharedPreferences.Editor editor;
    public static int alarm_ID;

    public UserData(Context context){

        preference = PreferenceManager.getDefaultSharedPreferences(context);
        editor= preference.edit();

        // Falls back to "0" when the key was never stored.
        notifi_kontrol= preference.getString("notifi_kontrol","0");
        alarm_ID=preference.getInt("alarm_ID",0);

    }
    /**
     * Reads through the static preference, so at least one UserData must have been constructed
     * first.
     */
    public static void Refresh(){

        notifi_kontrol= preference.getString("notifi_kontrol","0");
        alarm_ID=preference.getInt("alarm_ID",0);
    }
}
