/*
 * Checks when the three alarm toggles accept or refuse a tap. These are the calendar list on the
 * main screen and the event lists of the sport and venue detail screens. saatiKur freezes the wall
 * clock by writing target/faketime, then polls Calendar until the new time shows. Every tap goes
 * through dene or kaldir, which check the toast, whether DBHelperAlarms holds the event's ID, and
 * which alarm drawable the icon shows. Moving the clock between taps needs no new screen, because
 * each check reads the clock only at tap time.
 */
package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Launcher.bekle;
import static com.ixravik.erzurumolimpiyat.Launcher.uygulamayiBaslat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivitySpor;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivityTesis;
import com.ixravik.erzurumolimpiyat.SQLlite.DBHelperAlarms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The alarm toggles' clock rules. Runs only in the libfaketime fork (mvn test-compile
 * surefire:test@alarm-saati): the clock is set through target/faketime. Events from data.txt:
 * day 12 09:30 (101, sport 2, venue 1), 14:00 (102, sport 4, venue 4), 18:00 (103, venue 5);
 * day 13 10:00 (104), 11:00 (105, sport 3), 14:00 (106, venue 2); day 14 09:30 (107, sport 2,
 * venue 1), 15:00 (108, sport 4, venue 4), 18:00 (109); day 16 09:30 (113), 17:00 (115, sport 4).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSaatiTest {

    /**
     * Read by libfaketime in the forked JVM. Whatever is written here is the time that Calendar
     * reports.
     */
    private static final Path SAAT = Paths.get("target/faketime");

    @After
    public void saatiGeriAl() throws Exception {
        // Writes a zero offset after each test, so later tests in the fork do not keep a frozen
        // time.
        Files.write(SAAT, "+0".getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void calendarToggleRefusesPastTimesAcceptsLaterOnesAndRemoves() throws Exception {
        saatiKur("2027-02-14 15:00:00");
        MainActivity main = uygulamayiBaslat();
        ListView liste = main.findViewById(R.id.listYarismaTakvim);
        // Only the adapter is awaited: ikon builds rows through getView, so the rows need no
        // layout pass.
        bekle(() -> liste.getAdapter() != null);
        dene(ikon(liste, 0), 101, false);      // day 12: a past day
        gunSec(main, liste, R.id.gun3);        // day 14
        dene(ikon(liste, 0), 107, false);      // 09:30: a past hour
        dene(ikon(liste, 1), 108, false);      // 15:00: this hour, an equal minute
        ImageView sonra = ikon(liste, 2);
        dene(sonra, 109, true);                // 18:00: a later hour
        // A second tap on an accepted icon removes the alarm. kaldir checks no toast for it.
        kaldir(sonra, 109);
        saatiKur("2027-02-14 09:20:00");       // the toggle reads the clock when it is tapped
        dene(ikon(liste, 0), 107, true);       // 09:30: this hour, a later minute
        gunSec(main, liste, R.id.gun5);        // day 16
        dene(ikon(liste, 0), 113, true);       // a later day
        saatiKur("2027-03-05 10:00:00");       // March: every February event has passed
        // Row 2 of the day-16 list is event 115 at 17:00. It is in February, so March refuses it.
        dene(ikon(liste, 2), 115, false);
    }

    @Test
    public void sportDetailsToggleRefusesPastTimesAcceptsLaterOnesAndRemoves() throws Exception {
        // Sport 2 holds the 09:30 events.
        detayKurallari(ActivitySpor.class, 2);
    }

    @Test
    public void venueDetailsToggleRefusesPastTimesAcceptsLaterOnesAndRemoves() throws Exception {
        // Venue 1 holds the 09:30 events.
        detayKurallari(ActivityTesis.class, 1);
    }

    @Test
    public void decemberAndJanuarySkipTheCheckOnAllThreeToggles() throws Exception {
        // In December and January every tap is accepted. Event 101 on day 12 is accepted although
        // the clock's day, 14, is later.
        saatiKur("2026-12-14 15:00:00");
        MainActivity main = uygulamayiBaslat();
        ListView liste = main.findViewById(R.id.listYarismaTakvim);
        bekle(() -> liste.getAdapter() != null);
        dene(ikon(liste, 0), 101, true);
        dene(ikon(ac(ActivitySpor.class, 4), 0), 102, true);
        dene(ikon(ac(ActivityTesis.class, 5), 0), 103, true);
        saatiKur("2027-01-14 15:00:00");
        gunSec(main, liste, R.id.gun2);
        dene(ikon(liste, 0), 104, true);
        dene(ikon(ac(ActivitySpor.class, 3), 0), 105, true);
        dene(ikon(ac(ActivityTesis.class, 2), 1), 106, true);
    }

    /** Sport 2 and venue 1 hold events 101, 107, 113; sport 4 and venue 4 hold 102, 108, 115. */
    private static void detayKurallari(Class<? extends Activity> ekran, int dokuzOtuz) throws Exception {
        saatiKur("2027-02-14 15:00:00");
        uygulamayiBaslat();
        LinearLayout hokey = ac(ekran, 4);
        dene(ikon(hokey, 0), 102, false);      // day 12: a past day
        dene(ikon(hokey, 1), 108, false);      // today 15:00: this hour, an equal minute
        ImageView sonra = ikon(hokey, 2);
        dene(sonra, 115, true);                // day 16: a later day
        kaldir(sonra, 115);
        // The screen is opened again. A refused tap stores nothing, so 107 is tried again after
        // the clock moves.
        dene(ikon(ac(ekran, dokuzOtuz), 1), 107, false); // today 09:30: a past hour
        saatiKur("2027-02-14 09:20:00");
        dene(ikon(ac(ekran, dokuzOtuz), 1), 107, true);  // this hour, a later minute
        // 108 was refused at 15:00, but at 09:20 it lies in a later hour.
        dene(ikon(ac(ekran, 4), 1), 108, true);          // a later hour
        saatiKur("2027-03-05 10:00:00");                 // March: every February event has passed
        dene(ikon(ac(ekran, 4), 2), 115, false);
    }

    /** Freezes the wall clock at zaman ("yyyy-MM-dd HH:mm:ss") and waits until Calendar shows it. */
    private static void saatiKur(String zaman) throws Exception {
        Files.write(SAAT, zaman.getBytes(StandardCharsets.US_ASCII));
        // Compares month, day, hour and minute, not year or seconds. Calendar months start at 0:
        // "2027-02-14 15:00:00" gives {1, 14, 15, 0}.
        int[] beklenen = {Integer.parseInt(zaman.substring(5, 7)) - 1, Integer.parseInt(zaman.substring(8, 10)),
                Integer.parseInt(zaman.substring(11, 13)), Integer.parseInt(zaman.substring(14, 16))};
        // Waits at most three seconds for the fork to pick up the file.
        long son = System.nanoTime() + 3_000_000_000L;
        while (true) {
            Calendar c = Calendar.getInstance();
            int[] simdi = {c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
            if (Arrays.equals(simdi, beklenen))
                return;
            if (System.nanoTime() > son)
                throw new AssertionError("The clock did not move to " + zaman + " (libfaketime fork?): " + c.getTime());
            Thread.sleep(50);
        }
    }

    private static LinearLayout ac(Class<? extends Activity> ekran, int id) throws Exception {
        // Both detail screens read the sport or venue number from the "ID_sporlar" extra.
        Activity a = Robolectric.buildActivity(ekran,
                new Intent(RuntimeEnvironment.getApplication(), ekran).putExtra("ID_sporlar", id)).setup().get();
        LinearLayout liste = a.findViewById(R.id.listTakvim);
        // Waits for the event rows, which fill after the service replies.
        bekle(() -> liste.getChildCount() > 0);
        return liste;
    }

    private static void gunSec(MainActivity main, ListView liste, int gun) throws Exception {
        // The day buttons must install a new adapter object. Only that change of identity ends the
        // wait.
        Adapter onceki = liste.getAdapter();
        main.findViewById(gun).performClick();
        bekle(() -> liste.getAdapter() != onceki);
    }

    private static ImageView ikon(LinearLayout liste, int i) {
        return liste.getChildAt(i).findViewById(R.id.alarmKur);
    }

    private static ImageView ikon(ListView liste, int i) {
        // Builds a fresh row with no convertView from the current adapter, so rows off screen can
        // be tapped too.
        return liste.getAdapter().getView(i, null, liste).findViewById(R.id.alarmKur);
    }

    private static void dene(ImageView ikon, int olay, boolean kabul) {
        // Counting before and after requires exactly one toast per tap.
        int once = ShadowToast.shownToastCount();
        ikon.performClick();
        assertEquals(once + 1, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(kabul ? R.string.alarmAyarlandi : R.string.gecmisTariihlerIcinAlarmUyari),
                ShadowToast.getTextOfLatestToast());
        assertEquals("alarm " + olay + " stored", kabul, kayitli(olay));
        // Accepted taps show the alarm drawable; refused ones keep alarm_n.
        assertEquals(kabul ? R.drawable.alarm : R.drawable.alarm_n, shadowOf(ikon.getDrawable()).getCreatedFromResId());
    }

    private static void kaldir(ImageView ikon, int olay) {
        ikon.performClick();
        assertFalse(kayitli(olay));
        assertEquals(R.drawable.alarm_n, shadowOf(ikon.getDrawable()).getCreatedFromResId());
    }

    private static boolean kayitli(int olay) {
        // A separate helper reads the same database the toggle wrote to, and is closed after the
        // scan.
        DBHelperAlarms db = new DBHelperAlarms(RuntimeEnvironment.getApplication());
        db.openDB();
        try (Cursor c = db.getAllRecords()) {
            while (c.moveToNext())
                if (c.getInt(c.getColumnIndex(DBHelperAlarms.ID)) == olay)
                    return true;
            return false;
        } finally {
            db.close();
        }
    }
}
