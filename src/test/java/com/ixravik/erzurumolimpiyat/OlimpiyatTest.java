/*
 * Exercises the first tab's screens against the service: the sports list opening ActivitySpor, the
 * venues grid opening ActivityTesis, their event rows and alarm icons, the results and 360 pages,
 * Turkish locale, and the guest book with its add dialog. Tests click adapter items and buttons,
 * catch the next started Intent from the activity's shadow and build the target activity from it.
 * They then wait through bekle until the service's answers fill the views. Private helpers flatten
 * rows into |-joined strings so a whole row compares in one assertion.
 */
package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Ekran.baglantiYok;
import static com.ixravik.erzurumolimpiyat.Ekran.hataBildirildi;
import static com.ixravik.erzurumolimpiyat.Launcher.bekle;
import static com.ixravik.erzurumolimpiyat.Launcher.uygulamayiBaslat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.Activity360;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivitySpor;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivityTesis;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.SonuclarActivity;
import com.ixravik.erzurumolimpiyat.SQLlite.DBHelperAlarms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The first tab: sports list and sport detail, venues grid and venue detail, guest book. */
@RunWith(RobolectricTestRunner.class)
public class OlimpiyatTest {

    /**
     * Captured when the instance is built, before a test changes the default.
     */
    private final Locale dil = Locale.getDefault();

    @After
    public void diliGeriAl() {
        // Restores the locale so the Turkish test does not carry it into later tests in the same
        // JVM.
        Locale.setDefault(dil);
    }

    @Test
    public void sportsListOpensEachSportsDetailWithVenueMapResultsAndEvents() throws Exception {
        MainActivity main = uygulamayiBaslat();
        ListView list = main.findViewById(R.id.sporList);
        // The adapter appears once the sports have loaded.
        bekle(() -> list.getAdapter() != null);
        assertEquals(List.of("Ski Jumping", "Alpine Skiing", "Cross-Country Skiing", "Ice Hockey", "Curling"), yazilar(list, R.id.itemSporIsim));
        resimGelir(list.getAdapter().getView(0, null, list).findViewById(R.id.itemSporResim));

        // Row 3, Ice Hockey, carries ID_sporlar 4 in the started intent.
        Intent acilan = tikla(main, list, 3);
        assertEquals(4, acilan.getIntExtra("ID_sporlar", 0));
        ActivitySpor hokey = detay(ActivitySpor.class, acilan);
        assertEquals("Ice Hockey", yazi(hokey, R.id.txtHaberBaslik));
        assertTrue(yazi(hokey, R.id.txtHaberAciklama).contains("Two teams of six try to shoot the puck"));
        assertEquals("Ice Hockey Arena", yazi(hokey, R.id.txtTesisIsim));
        resimGelir(hokey.findViewById(R.id.imgHaberResim));
        resimGelir(hokey.findViewById(R.id.imgTesis));
        // Each row reads date|time|sport/event|venue|alarm icon name, and alarm_n marks an event
        // with no stored alarm.
        List<String> satirlar = etkinlikler(hokey, R.id.yarismaMekan);
        assertEquals(3, satirlar.size());
        assertEquals("12 February|14:00-16:30|Ice Hockey/Turkey - Poland|Ice Hockey Arena|alarm_n", satirlar.get(0));

        // The venue button passes the same sport id on to ActivityTesis.
        Intent tesis = tikla(hokey, R.id.imgTesisButton);
        assertEquals(ActivityTesis.class.getName(), tesis.getComponent().getClassName());
        assertEquals(4, tesis.getIntExtra("ID_sporlar", 0));
        harita("geo:39.9043,41.2679?q=39.9043,41.2679(Ice Hockey Arena)", tikla(hokey, R.id.imgLocationButton));
        // The results icon and page follow the English locale: sonuclar_eng, and dil=en under the
        // service root.
        assertEquals("sonuclar_eng", resimAdi(hokey.findViewById(R.id.img_sonuclar)));
        assertEquals(adres("/results/4?dil=en"), yuklenenSayfa(SonuclarActivity.class, tikla(hokey, R.id.img_sonuclar)));

        // A second sport shows that the detail follows the id: another venue, and a medal ceremony
        // whose start and end time are equal.
        ActivitySpor atlama = detay(ActivitySpor.class, tikla(main, list, 0));
        assertEquals("Ski Jumping", yazi(atlama, R.id.txtHaberBaslik));
        assertEquals("Ski Jumping Towers", yazi(atlama, R.id.txtTesisIsim));
        assertEquals("17 February|19:00-19:00|Ski Jumping/Medal ceremony|Ski Jumping Towers|alarm_n", etkinlikler(atlama, R.id.yarismaMekan).get(2));
    }

    @Test
    public void venuesGridOpensTheVenuesDetailWithMap360AndEvents() throws Exception {
        MainActivity main = uygulamayiBaslat();
        // On the first tab, button 2 swaps in the venues grid, and idling runs the fragment
        // transaction.
        main.findViewById(R.id.btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> grid = main.findViewById(R.id.gridSporYeri);
        bekle(() -> grid.getAdapter() != null);
        assertEquals(List.of("Palandöken Ski Centre", "Kandilli Nordic Centre", "Ski Jumping Towers", "Ice Hockey Arena", "Curling Hall"),
                yazilar(grid, R.id.mekanBaslik));
        resimGelir(grid.getAdapter().getView(0, null, grid).findViewById(R.id.mekanResim));

        Intent acilan = tikla(main, grid, 0);
        // The first venue opens with id 1.
        assertEquals(1, acilan.getIntExtra("ID_sporlar", 0));
        ActivityTesis tesis = detay(ActivityTesis.class, acilan);
        assertEquals("Palandöken Ski Centre", yazi(tesis, R.id.txtHaberBaslik));
        assertTrue(yazi(tesis, R.id.txtHaberAciklama).contains("Long slopes on the mountain south of the city"));
        resimGelir(tesis.findViewById(R.id.imgHaberResim));
        // Venue rows end with the stage (yarismaKategori) instead of the venue name.
        List<String> satirlar = etkinlikler(tesis, R.id.yarismaKategori);
        assertEquals(3, satirlar.size());
        assertEquals("12 February|09:30-12:00|Alpine Skiing/Men's giant slalom|Men's qualification|alarm_n", satirlar.get(0));

        harita("geo:39.838,41.279?q=39.838,41.279(Palandöken Ski Centre)", tikla(tesis, R.id.imgLocation));
        assertEquals("en_360", resimAdi(tesis.findViewById(R.id.img360)));
        // The 360 button passes its URL as the link360 extra, and Activity360 loads exactly that
        // URL.
        Intent vr = tikla(tesis, R.id.img360);
        assertEquals(adres("/360/1?dil=en"), vr.getStringExtra("link360"));
        assertEquals(adres("/360/1?dil=en"), yuklenenSayfa(Activity360.class, vr));
    }

    @Test
    public void turkishDeviceGetsTurkishListDetailsResultsAnd360() throws Exception {
        // The locale is set before the app starts, so names, month names, the sonuclar_tr image
        // and dil=tr all come out Turkish.
        Locale.setDefault(new Locale("tr", "TR"));
        MainActivity main = uygulamayiBaslat();
        ListView list = main.findViewById(R.id.sporList);
        bekle(() -> list.getAdapter() != null);
        assertEquals(List.of("Kayakla Atlama", "Alp Disiplini", "Kayaklı Koşu", "Buz Hokeyi", "Curling"), yazilar(list, R.id.itemSporIsim));
        ActivitySpor spor = detay(ActivitySpor.class, tikla(main, list, 0));
        assertEquals("Kayakla Atlama", yazi(spor, R.id.txtHaberBaslik));
        assertTrue(etkinlikler(spor, R.id.yarismaMekan).get(0).startsWith("13 Şubat|10:00-12:30|Kayakla Atlama/Erkekler normal tepe|"));
        assertEquals("sonuclar_tr", resimAdi(spor.findViewById(R.id.img_sonuclar)));
        assertEquals(adres("/results/1?dil=tr"), yuklenenSayfa(SonuclarActivity.class, tikla(spor, R.id.img_sonuclar)));

        // From this sport's detail the venue button leads to venue 3, so its 360 link ends in
        // /360/3?dil=tr.
        ActivityTesis tesis = detay(ActivityTesis.class, tikla(spor, R.id.imgTesisButton));
        assertEquals("Kayakla Atlama Kuleleri", yazi(tesis, R.id.txtHaberBaslik));
        assertEquals("tr_360", resimAdi(tesis.findViewById(R.id.img360)));
        assertEquals(adres("/360/3?dil=tr"), tikla(tesis, R.id.img360).getStringExtra("link360"));
    }

    @Test
    public void storedAlarmShowsOnBothDetailsAndItsToggleRemovesIt() throws Exception {
        MainActivity main = uygulamayiBaslat();
        // An alarm is stored in the local database before the detail opens, with values that the
        // second hockey event matches.
        DBHelperAlarms db = new DBHelperAlarms(main);
        db.openDB();
        db.kaydet(108, 14, "15", "00", "Ice Hockey Arena");
        ListView list = main.findViewById(R.id.sporList);
        bekle(() -> list.getAdapter() != null);
        Intent hokeyIstegi = tikla(main, list, 3);
        ActivitySpor hokey = detay(ActivitySpor.class, hokeyIstegi);
        // The matching row shows alarm instead of alarm_n.
        assertTrue(etkinlikler(hokey, R.id.yarismaMekan).get(1).endsWith("Austria - Germany|Ice Hockey Arena|alarm"));

        ActivityTesis salon = detay(ActivityTesis.class, tikla(hokey, R.id.imgTesisButton));
        // The venue detail reads the same store and marks the same event.
        assertTrue(etkinlikler(salon, R.id.yarismaKategori).get(1).endsWith("Austria - Germany|Semi-final|alarm"));
        ((ViewGroup) salon.findViewById(R.id.listTakvim)).getChildAt(1).findViewById(R.id.alarmKur).performClick();
        // Tapping the alarm icon of row 1 removes the stored alarm, and the row updates in place.
        assertTrue(etkinlikler(salon, R.id.yarismaKategori).get(1).endsWith("|alarm_n"));
        // A new sport detail built from the same intent no longer shows the alarm, so the removal
        // reached the database and not just the view.
        assertTrue(etkinlikler(detay(ActivitySpor.class, hokeyIstegi), R.id.yarismaMekan).get(1).endsWith("|alarm_n"));
    }

    @Test
    public void guestBookListsEntriesAndTheDialogAddsOneListedFirst() throws Exception {
        MainActivity main = uygulamayiBaslat();
        // defter reopens the guest book. The last three rows are the oldest entries, listed newest
        // first, with Turkish letters and the ampersand kept as sent.
        List<String> satirlar = defter(main);
        assertEquals(List.of("Mehmet Öztürk|14.02.2017 22:15|Buz hokeyi maçı çok heyecanlıydı. Gelecek yıl yine geleceğiz.",
                "Jonas Keller|13.02.2017 18:05|Great slopes & very friendly people. Çok teşekkürler!",
                "Ayşe Demir|12.02.2017 21:40|Açılış töreni harikaydı, emeği geçen herkese teşekkürler!"),
                satirlar.subList(satirlar.size() - 3, satirlar.size()));

        // Confirming closes the dialog. The new entry appears at the top with its name, a
        // dd.MM.yyyy HH:mm stamp and its message, checked by pattern because the time varies.
        assertFalse(ekle(main, "Deniz Kar", "deniz@example.com", "Harika bir festival!", R.id.btnTamam).isShowing());
        bekle(() -> defter(main).get(0).matches("Deniz Kar\\|\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d\\|Harika bir festival!"));
    }

    @Test
    public void guestBookSendsEmptyFieldsAsTheyAreAndCancelSendsNothing() throws Exception {
        MainActivity main = uygulamayiBaslat();
        // The count is taken first, so exactly one added row can be checked.
        int once = defter(main).size();
        // Cancel closes the dialog without sending anything.
        assertFalse(ekle(main, "Vazgeçen Kişi", "v@example.com", "Gönderilmedi", R.id.btnVazgec).isShowing());
        assertFalse(ekle(main, "", "", "", R.id.btnTamam).isShowing());
        // Only the empty entry adds a row.
        bekle(() -> defter(main).size() == once + 1);
        List<String> satirlar = defter(main);
        // The empty entry is still listed first: an empty name, a 16-character stamp and an empty
        // message.
        assertTrue(satirlar.get(0).matches("\\|[0-9. :]{16}\\|"));
        assertFalse(satirlar.toString().contains("Vazgeçen"));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void tabletGetsTheTabletGuestBook() throws Exception {
        MainActivity main = uygulamayiBaslat();
        // Called only to open the guest book, so the add icon is inflated.
        defter(main);
        // The width is in pixels; at mdpi one dp is one pixel.
        assertEquals(64, main.findViewById(R.id.imgAdd).getLayoutParams().width); // 48 on a phone
    }

    @Test
    public void failedRequestsStopTheSpinnerAndTellTheUser() throws Exception {
        MainActivity main = uygulamayiBaslat();
        // From here on, requests go to a closed port, so each screen has to report the failure.
        baglantiYok();
        View ekran = main.findViewById(R.id.main_frame1);
        main.findViewById(R.id.btn3).performClick(); // the guest book
        hataBildirildi(ekran);
        main.findViewById(R.id.imgAdd).performClick(); // sending an entry
        // Confirming the dialog with empty fields sends an entry that fails the same way.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTamam).performClick();
        hataBildirildi(ekran);
        main.findViewById(R.id.btn1).performClick(); // the sports list (the venues: ServiceTest)
        hataBildirildi(ekran);
        // The venue detail and the results screen, each started directly with sport id 1, show the
        // failure on their own window.
        for (Class<? extends Activity> tur : List.of(ActivityTesis.class, SonuclarActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), tur).putExtra("ID_sporlar", 1);
            hataBildirildi(Robolectric.buildActivity(tur, intent).setup().get().getWindow().getDecorView());
        }
    }

    /**
     * Swaps the /service.asmx end of service.url for the page path, so expectations follow
     * whatever port the service uses.
     */
    private static String adres(String yol) {
        return System.getProperty("service.url").replace("/service.asmx", yol);
    }

    /**
     * Clicks row i (position and id both i) with a view built for it, and returns the intent the
     * click started, or null if it started none.
     */
    private static Intent tikla(Activity activity, AdapterView<?> list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent tikla(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens a detail screen and waits for the service's answers. */
    private static <T extends Activity> T detay(Class<T> tur, Intent intent) throws Exception {
        // Waits for both a title and at least one event row, since both fill in asynchronously
        // after setup.
        T activity = Robolectric.buildActivity(tur, intent).setup().get();
        bekle(() -> yazi(activity, R.id.txtHaberBaslik).length() > 0 && ((ViewGroup) activity.findViewById(R.id.listTakvim)).getChildCount() > 0);
        return activity;
    }

    private static void harita(String geo, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(geo, intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
    }

    private static String yuklenenSayfa(Class<? extends Activity> tur, Intent intent) throws Exception {
        // The WebView's URL is loaded after setup, so the test waits until one has been loaded.
        WebView webView = Robolectric.buildActivity(tur, intent).setup().get().findViewById(R.id.webView);
        bekle(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static void resimGelir(View resim) throws Exception {
        bekle(() -> ((ImageView) resim).getDrawable() != null);
    }

    private static String resimAdi(View resim) {
        // Turns the drawable's recorded resource id into its entry name, such as alarm or alarm_n.
        return resim.getResources().getResourceEntryName(shadowOf(((ImageView) resim).getDrawable()).getCreatedFromResId());
    }

    private static String yazi(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins the texts of the given views in order with |; the ids for name, date and message give
     * "name|date|message".
     */
    private static String satir(View satir, int... idler) {
        List<String> parcalar = new ArrayList<>();
        for (int id : idler)
            parcalar.add(((TextView) satir.findViewById(id)).getText().toString());
        return String.join("|", parcalar);
    }

    /**
     * Builds a view for each adapter position and flattens it with satir, so the count comes from
     * the adapter and not from visible children.
     */
    private static List<String> yazilar(AdapterView<?> list, int... idler) {
        List<String> satirlar = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            satirlar.add(satir(list.getAdapter().getView(i, null, list), idler));
        return satirlar;
    }

    /** The detail's event rows: date|time|sport/event|venue or stage|alarm icon. */
    private static List<String> etkinlikler(Activity activity, int sonId) {
        // Reads the children already added to listTakvim, so only rows that have arrived count.
        ViewGroup liste = activity.findViewById(R.id.listTakvim);
        List<String> satirlar = new ArrayList<>();
        for (int i = 0; i < liste.getChildCount(); i++) {
            View s = liste.getChildAt(i);
            // The alarm icon's resource name ends each row, which tells a stored alarm (alarm)
            // from none (alarm_n).
            satirlar.add(satir(s, R.id.yarismaTarih, R.id.yarismaSaat, R.id.yarismaIsim, sonId) + "|" + resimAdi(s.findViewById(R.id.alarmKur)));
        }
        return satirlar;
    }

    /** Rows (name|date|message) of the guest book opened afresh: away to the sports list and back. */
    private static List<String> defter(MainActivity main) throws Exception {
        // Leaving for the sports list and coming back rebuilds the guest book, so it reloads and
        // shows entries sent since.
        main.findViewById(R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.listZiyaretciDefteri);
        bekle(() -> list.getAdapter() != null);
        return yazilar(list, R.id.txtZiyaretciIsim, R.id.txtZiyaretciTarih, R.id.txtZiyaretciMesaj);
    }

    private static Dialog ekle(MainActivity main, String ad, String ePosta, String mesaj, int dugme) throws Exception {
        // Opens the guest book first so the add icon exists, then fills the dialog's fields and
        // presses the given button; the dialog is returned so the caller can check that it closed.
        defter(main);
        main.findViewById(R.id.imgAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtAdSoyad)).setText(ad);
        ((EditText) dialog.findViewById(R.id.edtEPosta)).setText(ePosta);
        ((EditText) dialog.findViewById(R.id.edtMesaj)).setText(mesaj);
        dialog.findViewById(dugme).performClick();
        return dialog;
    }
}
