/*
 * Schedules one wake-up broadcast to AlarmReceiver at a given day, hour and minute. The
 * constructor does all the work: it builds the time in a Calendar, trims it to the minute, moves
 * it a day ahead if already past, and hands it to AlarmManager.
 */
package com.ixravik.erzurumolimpiyat.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmKur {

    Context mContext;
    PendingIntent pendingIntent;
    AlarmManager alarmManager;

    public AlarmKur(Context context, int iday, int ihour, int iminute) {
        try {
            mContext = context;
            alarmManager = (AlarmManager) mContext.getSystemService(mContext.ALARM_SERVICE);

            Calendar calendar = Calendar.getInstance();
            // Calendar counts months from 0, so index 1 is February of the current year.
            calendar.set(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, iday);
            calendar.set(Calendar.HOUR_OF_DAY, ihour);
            calendar.set(Calendar.MINUTE, iminute);


            Intent myIntent1 = new Intent(mContext, AlarmReceiver.class);
            // The fixed request code and intent yield the same PendingIntent each time, so set
            // replaces any earlier alarm and AlarmSirala can cancel it by building it again.
            pendingIntent = PendingIntent.getBroadcast(mContext, 0, myIntent1, 0);

            long firstAlarmTime = calendar.getTimeInMillis();
            // Drops the seconds and milliseconds left from the current time: 125,000 % 60,000 =
            // 5,000, leaving 120,000.
            firstAlarmTime -= firstAlarmTime % 60000;

            // If the time has already passed, schedule it for the next day
            if (System.currentTimeMillis() > firstAlarmTime) {
                firstAlarmTime += 24 * 3600000;
            }

            alarmManager.set(AlarmManager.RTC_WAKEUP, firstAlarmTime, pendingIntent);
        }catch (Exception e){
            Log.e("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName());
        }
    }
}
