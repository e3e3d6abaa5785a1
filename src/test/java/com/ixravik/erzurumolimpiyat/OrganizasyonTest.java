/*
 * Robolectric tests drive the app's second tab and check its calendar, results page and medal
 * table against answers from the server at the service.url system property. Each test opens the
 * tab with sekme, then waits with bekle for a list adapter, a loaded URL or a bitmap, because the
 * answers arrive asynchronously. gunSec and satirlar hold the day switching and row checks the
 * calendar tests share. gecCevapla relays one held request to the usual address, so a test can
 * decide by hand which of two answers arrives last.
 */
package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Ekran.baglantiYok;
import static com.ixravik.erzurumolimpiyat.Ekran.hataBildirildi;
import static com.ixravik.erzurumolimpiyat.Launcher.bekle;
import static com.ixravik.erzurumolimpiyat.Ekran.resim;
import static com.ixravik.erzurumolimpiyat.Ekran.sekme;
import static com.ixravik.erzurumolimpiyat.Ekran.yazi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The second tab: calendar, results page, medal table. */
@RunWith(RobolectricTestRunner.class)
public class OrganizasyonTest {

    @Test
    public void calendarShowsTheSixDaysAndTheChosenDaysEvents() throws Exception {
        // sekme gives the main activity with the second tab open; with 0 no button is tapped, and
        // the calendar shown first fills main_frame2.
        View ekran = sekme(1, 0).findViewById(R.id.main_frame2);
        int[] gunler = {R.id.txtgun1, R.id.txtgun2, R.id.txtgun3, R.id.txtgun4, R.id.txtgun5, R.id.txtgun6};
        // The six day labels count up from 12, so label i reads 12 + i and the sixth reads "17".
        for (int i = 0; i < 6; i++)
            assertEquals(String.valueOf(12 + i), yazi(ekran, gunler[i]));
        // The first day starts highlighted, and its events load without a tap.
        assertEquals(R.drawable.btntakvim_selected, resim(ekran.findViewById(R.id.gun1)));
        ListView liste = ekran.findViewById(R.id.listYarismaTakvim);
        // The adapter is set only once the service answers, so it stays null until then.
        bekle(() -> liste.getAdapter() != null);
        // Each expected row reads time|sport/event|stage|venue; satirlar checks only the fields a
        // string gives.
        satirlar(liste, "09:30-12:00|Alpine Skiing/Men's giant slalom|Men's qualification|Palandöken Ski Centre",
                "14:00-16:30|Ice Hockey/Turkey - Poland|Group A|Ice Hockey Arena",
                "18:00-20:00|Curling/Mixed doubles|Round robin|Curling Hall");

        // Day 2 is the 13th; selecting it moves the highlight off day 1.
        gunSec(ekran, R.id.gun2);
        assertEquals(R.drawable.btntakvim_selected, resim(ekran.findViewById(R.id.gun2)));
        assertEquals(R.drawable.btntakvim, resim(ekran.findViewById(R.id.gun1)));
        satirlar(liste, "10:00-12:30|Ski Jumping/Men's normal hill", "11:00-13:00|Cross-Country Skiing/Men's 10 km",
                "14:00-15:30|Biathlon/Women's 7.5 km sprint");
    }

    @Test
    public void aLateAnswerForAnEarlierTappedDayDoesNotReplaceTheChosenDay() throws Exception {
        View ekran = sekme(1, 0).findViewById(R.id.main_frame2);
        ListView liste = ekran.findViewById(R.id.listYarismaTakvim);
        bekle(() -> liste.getAdapter() != null);
        // Keeps the usual address so it can be put back after the one redirected request.
        String adres = System.getProperty("service.url");
        // Port 0 picks a free port. The socket accepts the connection but sends nothing until
        // gecCevapla runs, so day 13's request hangs.
        try (ServerSocket yavas = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The test depends on the next request reading this property, so only the day-13 tap
            // goes to the silent socket.
            System.setProperty("service.url", "http://127.0.0.1:" + yavas.getLocalPort() + "/service.asmx");
            // A plain click, not gunSec: the adapter does not change while the answer is held, so
            // gunSec would wait for a change that never comes.
            ekran.findViewById(R.id.gun2).performClick(); // day 13: its answer is held back
            System.setProperty("service.url", adres);
            gunSec(ekran, R.id.gun3);                     // day 14 answers first
            // Keeps day 14's adapter so that, after the late answer, the test can compare by
            // identity.
            ListAdapter gun14 = liste.getAdapter();
            // accept takes the connection that the held day-13 request opened.
            try (Socket istek = yavas.accept()) {
                gecCevapla(istek, adres);
            }
            // The pause and the looper idle let the late day-13 answer reach the main thread and
            // be handled before the check.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // The adapter is still day 14's own object, so the stale day-13 answer was dropped.
            assertEquals(gun14, liste.getAdapter());
        }
        satirlar(liste, "09:30-12:00|Alpine Skiing/Women's slalom", "15:00-17:30|Ice Hockey/Austria - Germany",
                "18:00-20:00|Curling/Mixed teams");
    }

    @Test
    public void failedRequestsStopTheSpinnerAndTellTheUser() throws Exception {
        MainActivity main = sekme(1, 0);
        // From here on requests fail. Each button then starts a failing load, and hataBildirildi
        // checks that the screen in main_frame2 reports it.
        baglantiYok();
        for (int dugme : new int[]{R.id.btn2, R.id.btn3, R.id.btn1}) { // results, medals, calendar
            main.findViewById(dugme).performClick();
            hataBildirildi(main.findViewById(R.id.main_frame2));
        }
    }

    @Test
    public void anEventThatStartsWhenItEndsShowsOneTime() throws Exception {
        View ekran = sekme(1, 0).findViewById(R.id.main_frame2);
        ListView liste = ekran.findViewById(R.id.listYarismaTakvim);
        bekle(() -> liste.getAdapter() != null);
        // Day 6 is the 17th.
        gunSec(ekran, R.id.gun6);
        // The third row shows only "19:00" because its start time equals its end time.
        satirlar(liste, "10:00-12:00", "16:00-18:00", "19:00|Ski Jumping/Medal ceremony"); // event 118: bt = et
    }

    @Test
    public void resultsPageLoadsTheAddressTheServiceGives() throws Exception {
        WebView web = sekme(1, R.id.btn2).findViewById(R.id.main_frame2).findViewById(R.id.webView);
        bekle(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The page address comes from service.url, with /service.asmx replaced by /results?dil=en,
        // so …/service.asmx becomes …/results?dil=en.
        assertEquals(System.getProperty("service.url").replace("/service.asmx", "/results?dil=en"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void medalTableShowsEachCountUnderItsHead() throws Exception {
        View ekran = sekme(1, R.id.btn3).findViewById(R.id.main_frame2);
        int[] sutunlar = {R.id.madalyaYarismaci, R.id.madalyaAltin, R.id.madalyaGumus, R.id.madalyaBronz};
        String[] basliklar = {"Country", "Gold", "Silver", "Bronze"};
        for (int k = 0; k < 4; k++)
            assertEquals(basliklar[k], yazi(ekran, sutunlar[k]));
        ListView liste = ekran.findViewById(R.id.ListMadalya);
        bekle(() -> liste.getAdapter() != null);
        // Each entry reads "country gold silver bronze", split on spaces, so country names must be
        // one word. Rows rank by gold, then silver, then bronze: Germany 3 4 6 comes before Turkey
        // 3 4 5 only on bronze.
        String[] beklenen = {"Austria 5 2 1", "Norway 4 1 2", "Germany 3 4 6", "Turkey 3 4 5", "Poland 1 2 3", "Finland 0 3 1"};
        assertEquals(beklenen.length, liste.getAdapter().getCount());
        for (int i = 0; i < beklenen.length; i++) {
            View satir = liste.getAdapter().getView(i, null, liste);
            String[] b = beklenen[i].split(" ");
            for (int k = 0; k < 4; k++)
                assertEquals(b[0] + " " + basliklar[k], b[k], yazi(satir, sutunlar[k]));
            ImageView bayrak = satir.findViewById(R.id.madalyaUlkeBayrak);
            // Flags load separately; the wait only proves that each row gets one.
            bekle(() -> bayrak.getDrawable() != null);
        }
    }

    /**
     * Detects the switch by adapter identity, so it returns only when the click leads to a new
     * adapter object. A tap on the day already shown, or a failed request, leaves bekle waiting.
     */
    private static void gunSec(View ekran, int gun) throws Exception {
        ListView liste = ekran.findViewById(R.id.listYarismaTakvim);
        ListAdapter onceki = liste.getAdapter();
        ekran.findViewById(gun).performClick();
        bekle(() -> liste.getAdapter() != onceki);
    }

    /** Answers the held request with the stand-in's answer, late, and waits until it is read. */
    private static void gecCevapla(Socket istek, String adres) throws Exception {
        DataInputStream in = new DataInputStream(istek.getInputStream());
        int uzunluk = 0;
        // Reads header lines up to the empty line that ends them, keeping Content-Length matched
        // case-insensitively; if that header is absent, the body is taken as empty.
        for (String satir; !(satir = in.readLine()).isEmpty(); )
            if (satir.toLowerCase().startsWith("content-length:"))
                uzunluk = Integer.parseInt(satir.substring(15).trim());
        // setDoOutput makes this a POST, so the held body goes to the usual address unchanged.
        HttpURLConnection standIn = (HttpURLConnection) new URL(adres).openConnection();
        standIn.setDoOutput(true);
        standIn.getOutputStream().write(in.readNBytes(uzunluk));
        // getInputStream sends the request and reads the whole answer before anything goes back to
        // the app.
        byte[] cevap = standIn.getInputStream().readAllBytes();
        OutputStream out = istek.getOutputStream();
        // An exact Content-Length and Connection: close tell the app where the answer ends.
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: " + cevap.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(cevap);
        out.flush();
        in.read(); // returns once the app has read the answer and closed the connection
    }

    /** Each row "time|sport/event|stage|venue" (leading fields), with its alarm toggle off. */
    private static void satirlar(ListView liste, String... beklenen) {
        // Expected fields map to these views by position, so a string with more than four fields
        // would overrun the array.
        int[] alanlar = {R.id.yarismaTarih, R.id.yarismaIsim, R.id.yarismaKategori, R.id.yarismaMekan};
        assertEquals(beklenen.length, liste.getAdapter().getCount());
        for (int i = 0; i < beklenen.length; i++) {
            View satir = liste.getAdapter().getView(i, null, liste);
            // "|" is a regex operator, so it is escaped to split on the literal bar.
            String[] b = beklenen[i].split("\\|");
            for (int k = 0; k < b.length; k++)
                assertEquals(b[k], yazi(satir, alanlar[k]));
            // A row starts with its alarm not set.
            assertEquals(R.drawable.alarm_n, resim(satir.findViewById(R.id.alarmKur)));
        }
    }
}
