/*
 * Handles the scheduled broadcast by showing a notification that names the competition AlarmSirala
 * stored, then deleting the fired row and scheduling the next one. Tapping the notification opens
 * SplashscreenActivity.
 */
package com.ixravik.erzurumolimpiyat.Alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.SplashscreenActivity;
import com.ixravik.erzurumolimpiyat.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // AlarmSirala saved this name, which may join several tied names with " - ". A default
            // is used when no name was saved.
            String yarisma = PreferenceManager.getDefaultSharedPreferences(context).getString("alarm_yarisma", "Erzurum Olimpiatlari");
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intetNo = new Intent(context, SplashscreenActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intetNo, 0);

            Notification n = new Notification.Builder(context)
                    .setContentTitle("Erzurum Olimpiyatları")
                    .setContentText(yarisma)
                    .setTicker("Erzurum Olimpiyatları" + " - Spor" + " Başlıyor")
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setVibrate(new long[]{1000, 1000}).setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pIntent).getNotification();

            // Assigning the whole field overwrites all flags, so auto-cancel is the only one left.
            n.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is reused, so a notification still showing from an earlier alarm is replaced.
            notificationManager.notify(0, n);

            // Remove the fired alarm and schedule the next one
            AlarmSil alarmSil = new AlarmSil(context);
            // The deletion has to come before AlarmSirala runs, or the fired row, still the
            // earliest, would be scheduled again.
            alarmSil.AlarmSilID(context);

            AlarmSirala alarmSirala = new AlarmSirala(context);
        }catch (Exception e){
            Log.e("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName());
        }
    }
}
