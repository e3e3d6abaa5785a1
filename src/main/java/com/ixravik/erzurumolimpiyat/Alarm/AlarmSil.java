/*
 * Deletes alarm rows from DBHelperAlarms in three ways, each opening the database, removing one ID
 * and closing it again. The three are the row named in preferences, a row chosen from the alarm
 * list followed by rescheduling, and a merged row during AlarmSirala's scan.
 */
package com.ixravik.erzurumolimpiyat.Alarm;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.SQLlite.DBHelperAlarms;

public class AlarmSil {

    public AlarmSil(Context context) {

    }

    DBHelperAlarms DBHelperAlarms;

    public void AlarmSilID(Context context) {
        try {
            // AlarmSirala stores the scheduled row's ID under this key; -1 comes back when nothing
            // was stored.
            int ID = PreferenceManager.getDefaultSharedPreferences(context).getInt("alarm_ID_sil", -1);

            DBHelperAlarms = new DBHelperAlarms(context);
            DBHelperAlarms.openDB();
            DBHelperAlarms.sil(ID);
            DBHelperAlarms.closeDB();
            Toast.makeText(context, context.getResources().getString(R.string.alarmSilindi), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    public void AlarmListAlarmSil(Context context, int ID) {
        try {

            DBHelperAlarms = new DBHelperAlarms(context);
            DBHelperAlarms.openDB();
            DBHelperAlarms.sil(ID);
            DBHelperAlarms.closeDB();
            // Rebuilding the schedule moves the pending alarm to the earliest remaining row, or
            // cancels it when no rows remain.
            AlarmSirala alarmSirala = new AlarmSirala(context);
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * This method does no rescheduling, because AlarmSirala calls it from inside its own run.
     */
    public void SiralanmisIDSil(Context context, int ID) {
        try {

            DBHelperAlarms = new DBHelperAlarms(context);
            DBHelperAlarms.openDB();
            DBHelperAlarms.sil(ID);
            DBHelperAlarms.closeDB();
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

}
