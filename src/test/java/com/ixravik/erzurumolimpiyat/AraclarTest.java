/*
 * Checks the tools tab's screens: weather, the alarm list, emergency numbers, and the alarm
 * scheduler and receiver. Screens are opened through Ekran.sekme; the helpers here wait for the
 * service data to arrive. Alarm tests seed DBHelperAlarms rows with alarmlar, call AlarmSirala or
 * AlarmReceiver directly, and read the pending alarm from Robolectric's AlarmManager shadow
 * through kurulan. kurulan also checks the "alarm_ID_sil" preference, which names the row that the
 * next firing deletes.
 */
package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Ekran.baglantiYok;
import static com.ixravik.erzurumolimpiyat.Ekran.hataBildirildi;
import static com.ixravik.erzurumolimpiyat.Launcher.bekle;
import static com.ixravik.erzurumolimpiyat.Ekran.resim;
import static com.ixravik.erzurumolimpiyat.Ekran.sekme;
import static com.ixravik.erzurumolimpiyat.Ekran.yazi;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixravik.erzurumolimpiyat.Alarm.AlarmReceiver;
import com.ixravik.erzurumolimpiyat.Alarm.AlarmSirala;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;
import com.ixravik.erzurumolimpiyat.SQLlite.DBHelperAlarms;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab4.Tab_Hava_Durumu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;

/** The tools tab: weather, alarms (list, scheduling, firing) and emergency numbers. */
@RunWith(RobolectricTestRunner.class)
public class AraclarTest {

    /**
     * The application context, also passed to AlarmSirala and AlarmReceiver, so they see the rows
     * seeded here.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void weatherShowsTodayTheComingDaysAndLoopsTheVideo() throws Exception {
        // havaDurumu returns only after all five day rows exist, so every field below is already
        // filled.
        View ekran = havaDurumu().getView();
        LocalDate bugun = LocalDate.now();
        assertEquals(R.drawable.gunesli, resim(ekran.findViewById(R.id.imgGunHavaDurum)));
        assertEquals("Sunny", yazi(ekran, R.id.txtGunHavaDurum));
        assertEquals("-14°C", yazi(ekran, R.id.txtMin));
        assertEquals("-3°C", yazi(ekran, R.id.txtMax));
        // Header format: full weekday, a comma with no space, full month, a space, then the day
        // padded to two digits.
        assertEquals(bugun.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + ","
                + bugun.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " "
                + String.format("%02d", bugun.getDayOfMonth()), yazi(ekran, R.id.txtSecilenGun));
        // Icon, minimum and maximum for days +1 to +5, in list order.
        int[][] gunler = {{R.drawable.karyagisli, -12, -4}, {R.drawable.bulutlu, -10, -2}, {R.drawable.parcalibulutlu, -11, -1},
                {R.drawable.karlakarisikyagmur, -6, 1}, {R.drawable.ruzgarli, -9, -2}};
        ViewGroup liste = ekran.findViewById(R.id.linearHorizontal);
        for (int i = 0; i < 5; i++) {
            View gun = liste.getChildAt(i);
            // List days show the short English weekday of each following day.
            assertEquals(bugun.plusDays(i + 1).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), yazi(gun, R.id.txtHavaDurumuIsim));
            assertEquals(gunler[i][0], resim(gun.findViewById(R.id.imgHavaDurumu)));
            assertEquals(gunler[i][1] + "°C", yazi(gun, R.id.txtMin));
            assertEquals(gunler[i][2] + "°C", yazi(gun, R.id.txtMax));
        }
        VideoView video = ekran.findViewById(R.id.backVideo);
        // The path is built from the package name and the raw resource ID.
        assertEquals("android.resource://" + ctx.getPackageName() + "/" + R.raw.arka_video, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        video.stopPlayback();
        // After a stop, a completion event starts playback again, which is how the video loops.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isPlaying());
    }

    @Test
    public void weatherCodeGroupsPickTheirIconAndText() throws Exception {
        Tab_Hava_Durumu hava = havaDurumu();
        // Private methods, called by reflection. resimSec also writes the header text, checked
        // next; resimSecI only returns the icon.
        Method resimSec = Tab_Hava_Durumu.class.getDeclaredMethod("resimSec", int.class), // header
                resimSecI = Tab_Hava_Durumu.class.getDeclaredMethod("resimSecI", int.class); // list items
        resimSec.setAccessible(true);
        resimSecI.setAccessible(true);
        // One code per group. 33 and 29 share the night icon but differ in text. 99 matches no
        // group and gets Cloudy.
        Object[][] gruplar = {{1, R.drawable.ruzgarli, "Windy"}, {28, R.drawable.bulutlu, "Cloudy"},
                {44, R.drawable.parcalibulutlu, "Partly cloudy"}, {33, R.drawable.gece, "Clear night"},
                {29, R.drawable.gece, "Cloudy night"}, {36, R.drawable.gunesli, "Sunny"}, {7, R.drawable.karlakarisikyagmur, "Sleet"},
                {3, R.drawable.gokgurultulu, "Thunder"}, {46, R.drawable.karyagisli, "Snowy"}, {11, R.drawable.yagmurlu, "Rainy"},
                {19, R.drawable.saganakyagisli, "Showers"}, {45, R.drawable.gokgurultulusaganak, "Thunderstorm"}, {99, R.drawable.bulutlu, "Cloudy"}};
        for (Object[] g : gruplar) {
            assertEquals("code " + g[0], g[1], resimSec.invoke(hava, g[0]));
            assertEquals("code " + g[0], g[2], yazi(hava.getView(), R.id.txtGunHavaDurum));
            assertEquals("list code " + g[0], g[1], resimSecI.invoke(hava, g[0]));
        }
    }

    @Test
    public void alarmsAreListedAndTheCancelIconRemovesThem() {
        // Row 7 is day 14 at 09:05 and row 8 is day 15 at 18:30. Hour and minute are stored as
        // text.
        DBHelperAlarms db = alarmlar("7 14 9 5 Ice_Hockey", "8 15 18 30 Curling");
        MainActivity main = sekme(3, R.id.btn2);
        ListView liste = main.findViewById(R.id.listAlarm);
        assertEquals(2, liste.getCount());
        View satir = liste.getAdapter().getView(0, null, liste);
        // The date is shown with month 02 and year 2017, whatever the clock says.
        assertEquals("14.02.2017", yazi(satir, R.id.txtTarih));
        // Hour and minute are not padded: 9 and 5 give "9:5".
        assertEquals("9:5", yazi(satir, R.id.txtSaat));
        assertEquals("Ice Hockey", yazi(satir, R.id.txtAlarm));
        // The warning stays empty while any alarm exists.
        assertEquals("", ((TextView) main.findViewById(R.id.txtUyari)).getText().toString());

        satir.findViewById(R.id.iptalEt).performClick();
        // Runs the work posted by the click before the database is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, satirSayisi(db, "7"));
        // Looked up again instead of reusing the earlier reference.
        liste = main.findViewById(R.id.listAlarm);
        assertEquals(1, liste.getCount());
        assertEquals("Curling", yazi(liste.getAdapter().getView(0, null, liste), R.id.txtAlarm));
        liste.getAdapter().getView(0, null, liste).findViewById(R.id.iptalEt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) main.findViewById(R.id.listAlarm)).getCount());
        // Once the last alarm is gone, the warning text appears.
        assertEquals(ctx.getString(R.string.alarmTakvimUyari), ((TextView) main.findViewById(R.id.txtUyari)).getText().toString());
    }

    @Test
    public void theEarlierAlarmIsScheduledAndFiringNotifiesAndSchedulesTheNext() {
        // Row 22, day 13 at 15:45, comes before row 21, day 16 at 10:00, so it is scheduled first.
        DBHelperAlarms db = alarmlar("21 16 10 0 Curling", "22 13 15 45 Ski_Jumping");
        new AlarmSirala(ctx);
        ScheduledAlarm alarm = kurulan(13, 15, 45, 22);
        // The saved intent is reused below to fire the receiver as the alarm would.
        Intent hedef = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(AlarmReceiver.class.getName(), hedef.getComponent().getClassName());

        // One firing shows the notification, deletes row 22, and schedules the next row, 21.
        new AlarmReceiver().onReceive(ctx, hedef);
        NotificationManager bildirimler = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Ski Jumping", shadowOf(bildirimler.getActiveNotifications()[0].getNotification()).getContentText());
        assertEquals(0, satirSayisi(db, "22"));
        kurulan(16, 10, 0, 21);

        new AlarmReceiver().onReceive(ctx, hedef); // the last one: no alarm is left pending
        assertEquals(0, satirSayisi(db, "21"));
        assertNull(shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void schedulingPicksDayThenHourThenMinuteAndMergesSameTimes() {
        // Nine rows across days 14 to 16. The earliest, day 14 at 09:15, holds both row 7 (D) and
        // row 9 (E).
        DBHelperAlarms db = alarmlar("1 15 8 0 A", "2 14 20 30 B", "3 14 20 30 I", "4 16 1 0 G", "5 14 9 40 C", "6 14 10 0 H",
                "7 14 9 15 D", "8 14 9 50 F", "9 14 9 15 E");
        // ID 1 is already stored, so a second save with that ID returns -1 and adds no row.
        assertEquals(-1, db.kaydet(1, 12, "8", "0", "again"));
        new AlarmSirala(ctx);
        // Row 7 is the one deleted on firing. Row 9's title is merged, so the row itself goes.
        kurulan(14, 9, 15, 7);
        // Titles that share a time are joined with " - " in the order of their IDs.
        assertEquals("D - E", PreferenceManager.getDefaultSharedPreferences(ctx).getString("alarm_yarisma", null));
        assertEquals(0, satirSayisi(db, "9"));
        assertEquals(1, satirSayisi(db, "3")); // merged into B, then both outrun by C: kept
        try (Cursor c = db.getAllRecords()) {
            // Nine seeded rows, minus the merged row 9, leave eight.
            assertEquals(8, c.getCount());
        }
    }

    @Test
    public void emergencyNumbersAreListedAndATapAsksBeforeDialling() throws Exception {
        MainActivity main = sekme(3, R.id.btn3);
        // Opening the tab asks for CALL_PHONE before any number is tapped.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        ListView liste = main.findViewById(R.id.acilTelefonlar);
        bekle(() -> liste.getAdapter() != null);
        // Expected name, number and icon, in list order.
        Object[][] numaralar = {{"Police", "155", R.drawable.police}, {"Ambulance", "112", R.drawable.ambulance},
                {"Fire Brigade", "110", R.drawable.fire}, {"Festival Information Line", "153", R.drawable.info}};
        assertEquals(4, liste.getCount());
        for (int i = 0; i < 4; i++) {
            View satir = liste.getAdapter().getView(i, null, liste);
            assertEquals(numaralar[i][0], yazi(satir, R.id.txtAcilTel));
            assertEquals(numaralar[i][1], yazi(satir, R.id.txtAcilTelNo));
            assertEquals(numaralar[i][2], resim(satir.findViewById(R.id.imgAcilTel)));
        }

        // Cleared so only an intent started by the dialog is found later.
        shadowOf(main).clearNextStartedActivities();
        liste.getAdapter().getView(1, null, liste).findViewById(R.id.telItem).performClick();
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.aramaIzin), shadowOf(soru).getMessage());
        // Cancelling starts nothing.
        soru.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        liste.getAdapter().getView(1, null, liste).findViewById(R.id.telItem).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent arama = shadowOf(main).getNextStartedActivity();
        // Dialling is an ACTION_DIAL intent with the tapped row's number, here row 1, 112.
        assertEquals(Intent.ACTION_DIAL, arama.getAction());
        assertEquals("tel:112", arama.getDataString());

        // The answer reaches the tab's own handler; an interrupted request (no results) closes too.
        int kod = shadowOf(main).getLastRequestedPermission().requestCode;
        main.onRequestPermissionsResult(kod, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowLog.getLogsForTag("VAYARKADAS").stream().anyMatch(l -> l.msg.equals("REDDETTİM")));
        main.onRequestPermissionsResult(kod, new String[0], new int[0]);
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedEmergencyNumbersRequestStopsTheSpinnerAndTellsTheUser() throws Exception {
        MainActivity main = sekme(3, 0);
        // Called before the button is tapped, so the emergency-number request fails.
        baglantiYok();
        main.findViewById(R.id.btn3).performClick();
        // Checks the error handling inside the tab's frame.
        hataBildirildi(main.findViewById(R.id.main_frame4));
    }

    private static Tab_Hava_Durumu havaDurumu() throws Exception {
        MainActivity main = sekme(3, 0);
        ViewGroup gunler = main.findViewById(R.id.linearHorizontal);
        // Five rows mean the forecast reply has been applied.
        bekle(() -> gunler.getChildCount() == 5);
        // The weather fragment lives in main_frame4.
        return (Tab_Hava_Durumu) main.getSupportFragmentManager().findFragmentById(R.id.main_frame4);
    }

    /** Stores "ID day hour minute title" rows ('_' = space) as the alarm toggles do. */
    private DBHelperAlarms alarmlar(String... satirlar) {
        DBHelperAlarms db = new DBHelperAlarms(ctx);
        db.openDB();
        for (String s : satirlar) {
            String[] a = s.split(" ");
            // Every seed must be stored, so duplicate IDs in the arguments fail here. Titles use
            // '_' for spaces.
            assertNotEquals(-1, db.kaydet(Integer.parseInt(a[0]), Integer.parseInt(a[1]), a[2], a[3], a[4].replace('_', ' ')));
        }
        return db;
    }

    /** The pending alarm: February, the row's day (or the next if past), hour, minute; the row to delete. */
    private ScheduledAlarm kurulan(int gun, int saat, int dakika, int id) {
        // The single pending alarm, or null when none is pending.
        ScheduledAlarm alarm = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
        // Allows the row's day or the next one: gun 14 accepts 14 or 15.
        assertTrue("day " + c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH) - gun <= 1 && c.get(Calendar.DAY_OF_MONTH) >= gun);
        assertEquals(saat, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(dakika, c.get(Calendar.MINUTE));
        // The row that the next firing deletes.
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("alarm_ID_sil", -1));
        return alarm;
    }

    private static int satirSayisi(DBHelperAlarms db, String id) {
        // 1 when the ID is stored, 0 when it is not.
        try (Cursor c = db.getData(id)) {
            return c.getCount();
        }
    }
}
