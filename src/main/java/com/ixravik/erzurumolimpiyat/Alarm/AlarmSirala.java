package com.ixravik.erzurumolimpiyat.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixravik.erzurumolimpiyat.SQLlite.DBHelperAlarms;

import java.util.ArrayList;
import java.util.List;

/**
 * Building this picks the earliest stored alarm and schedules it through AlarmKur. Rows at the
 * same day, hour and minute are merged into one. With no rows left, the pending alarm is cancelled.
 */
public class AlarmSirala {

    private int ID = 0;
    /**
     * Starting values: hour 24 is above every valid hour, so the first row always replaces them
     * through the day or hour comparison.
     */
    private int gun = 31;
    private int saat = 24;
    private int dakika = 59;
    private String yarisma = "";
    /** IDs of the rows merged into the current pick, deleted once the scan ends. */
    private List<Integer> birlesenler = new ArrayList<>();
    DBHelperAlarms DBHelperAlarms;
    AlarmSil alarmSil;

    public AlarmSirala(Context context) {
        try {

            DBHelperAlarms = new DBHelperAlarms(context);
            DBHelperAlarms.openDB();
            alarmSil = new AlarmSil(context);
            verileriSirala(context);
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    // Finds the earliest alarm, merges alarms at the same time and schedules it
    private void verileriSirala(Context context) {
        try {

            Cursor c = DBHelperAlarms.getAllRecords();
            if (c != null) {

                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                    // Compares day, then hour, then minute. Only a strictly earlier row replaces
                    // the current pick. The columns are parsed from strings, so a non-numeric
                    // value throws, ends the scan in the catch, and no alarm is set.
                    if (gun > Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.GUN)))) {
                        gun = Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.GUN)));
                        saat = Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.SAAT)));
                        dakika = Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.DAKIKA)));
                        yarisma = c.getString(c.getColumnIndex(DBHelperAlarms.YARISMA));
                        ID = c.getInt(c.getColumnIndex(DBHelperAlarms.ID));
                        birlesenler.clear();

                    } else {
                        if (gun == Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.GUN)))) {
                            if (saat > Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.SAAT)))) {
                                gun = Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.GUN)));
                                saat = Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.SAAT)));
                                dakika = Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.DAKIKA)));
                                yarisma = c.getString(c.getColumnIndex(DBHelperAlarms.YARISMA));
                                ID = c.getInt(c.getColumnIndex(DBHelperAlarms.ID));
                                birlesenler.clear();


                            } else {
                                if (saat == Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.SAAT)))) {
                                    if (dakika > Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.DAKIKA)))) {
                                        gun = Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.GUN)));
                                        saat = Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.SAAT)));
                                        dakika = Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.DAKIKA)));
                                        yarisma = c.getString(c.getColumnIndex(DBHelperAlarms.YARISMA));
                                        ID = c.getInt(c.getColumnIndex(DBHelperAlarms.ID));
                                        birlesenler.clear();

                                    } else {
                                        if (dakika == Integer.parseInt(c.getString(c.getColumnIndex(DBHelperAlarms.DAKIKA)))) {
                                            // On an exact tie the first-seen row keeps its ID and
                                            // gains this row's name. For example, "Judo" then
                                            // "Boks" gives "Judo - Boks". The tied row is deleted
                                            // after the scan if its time is still the pick, so it
                                            // is never scheduled on its own.
                                            yarisma = yarisma + " - " + c.getString(c.getColumnIndex(DBHelperAlarms.YARISMA));

                                            birlesenler.add(c.getInt(c.getColumnIndex(DBHelperAlarms.ID)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int satirSayisi = c.getCount();
                c.close();
                for (int birlesen : birlesenler)
                    alarmSil.SiralanmisIDSil(context, birlesen);
                DBHelperAlarms.closeDB();
                if (satirSayisi == 0) {
                    // No alarm is left: the one still pending, if any, belongs to a deleted row.
                    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(
                            PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0));
                    return;
                }
                Log.e("kureulan", Integer.toString(ID));
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor e = sp.edit();
                // Read by AlarmReceiver: the row to delete when the alarm fires, and the text to
                // show.
                e.putInt("alarm_ID_sil", ID);
                e.putString("alarm_yarisma", yarisma);
                // commit writes synchronously, so both values are saved before the alarm is set.
                e.commit();

                // Only day, hour and minute come from the row. AlarmKur fixes the month.
                AlarmKur alarmKur = new AlarmKur(context, gun, saat, dakika);
            }
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }
}
