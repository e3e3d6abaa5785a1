/*
 * Robolectric tests cover the app's third tab: the news list and its detail activity, the photo
 * gallery albums, the social media icons, and how failures are reported. Screens load
 * asynchronously, so each check first waits with bekle for an adapter, a title or a bitmap. acilan
 * and secilen take started activities and share choosers in order from the application's shadow.
 * buyukResimPaylasilir follows a thumbnail tap through the big-picture dialog to the shared JPEG
 * and reads that file back through the content resolver.
 */
package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Ekran.baglantiYok;
import static com.ixravik.erzurumolimpiyat.Ekran.hataBildirildi;
import static com.ixravik.erzurumolimpiyat.Launcher.bekle;
import static com.ixravik.erzurumolimpiyat.Ekran.sekme;
import static com.ixravik.erzurumolimpiyat.Ekran.yazi;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivityHaber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The third tab: news and news detail, photo gallery, social media. */
@RunWith(RobolectricTestRunner.class)
public class SosyalTest {

    /**
     * FileProvider keeps the storage roots it found for the process, as a device's storage does not
     * move; Robolectric gives each test a new folder, so these tests keep one.
     */
    @Before
    public void hariciDepolama() throws Exception {
        // The path resolves against the working directory; createDirectories does nothing if the
        // folder exists.
        Path klasor = Files.createDirectories(Paths.get("target/harici").toAbsolutePath());
        ShadowEnvironment.setExternalStorageDirectory(klasor);
    }

    @Test
    public void newsListOpensTheDetailWithItsGalleryBigPictureAndShares() throws Exception {
        ListView liste = haberler();
        String[] beklenen = {"Semi-final thrills in ice hockey|15.02.2017", "Snowfall did not affect the races|13.02.2017",
                "The festival opened with a grand ceremony|12.02.2017"}; // news 3 has no picture: dropped
        assertEquals(beklenen.length, liste.getAdapter().getCount());
        for (int i = 0; i < beklenen.length; i++) {
            View satir = liste.getAdapter().getView(i, null, liste);
            assertEquals(beklenen[i], yazi(satir, R.id.itemHaberBaslik) + "|" + yazi(satir, R.id.txtTarih));
            // Every row's picture must load as a bitmap.
            resimGelsin(satir.findViewById(R.id.itemHaberResim));
        }

        // Row 2 is the oldest item; the share text checked below shows it is news 1.
        View ekran = haberAc(liste, 2);
        assertEquals("The festival opened with a grand ceremony|12.02.2017", yazi(ekran, R.id.txtHaberBaslik) + "|" + yazi(ekran, R.id.txtHaberTarih));
        assertTrue(yazi(ekran, R.id.txtHaberAciklama).startsWith("The winter sports festival began with a colourful ceremony"));
        resimGelsin(ekran.findViewById(R.id.imgHaberResim));
        // This item's gallery is visible with three thumbnails, each 48 px wide.
        ViewGroup serit = galeri(ekran, View.VISIBLE, 3);
        for (int i = 0; i < 3; i++)
            assertEquals(48, resimGelsin(serit.getChildAt(i).findViewById(R.id.imgUlkeByrak)));

        ekran.findViewById(R.id.imgShare).performClick();
        Intent paylas = secilen();
        assertEquals("text/plain", paylas.getType());
        // The shared text comes from service.url, with /service.asmx replaced by /news/1?dil=en.
        assertEquals(System.getProperty("service.url").replace("/service.asmx", "/news/1?dil=en"), paylas.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the second thumbnail opens the big-picture dialog.
        serit.getChildAt(1).findViewById(R.id.imgUlkeByrak).performClick();
        buyukResimPaylasilir();
    }

    @Test
    public void newsWithoutGalleryKeepsTheGalleryHidden() throws Exception {
        View ekran = haberAc(haberler(), 1);
        assertEquals("Snowfall did not affect the races", yazi(ekran, R.id.txtHaberBaslik));
        // With no gallery, the heading and strip stay hidden and the strip has no thumbnails.
        galeri(ekran, View.GONE, 0);
    }

    @Test
    public void galleryListsAlbumsWithPicturesAndOpensTheBigPicture() throws Exception {
        // btn2 switches the third tab to the gallery.
        ListView liste = sekme(2, R.id.btn2).findViewById(R.id.main_frame3).findViewById(R.id.galeriListe);
        bekle(() -> liste.getAdapter() != null);
        // Each entry reads album title|number of thumbnails; the album without pictures is left
        // out.
        String[] albumler = {"Opening ceremony|3", "Ice hockey games|2", "Skiing at Palandöken|1"}; // album 3 has none
        assertEquals(albumler.length, liste.getAdapter().getCount());
        // After the loop this holds the last album's strip, which has one picture, and its first
        // thumbnail is the one tapped.
        ViewGroup serit = null;
        for (int i = 0; i < albumler.length; i++) {
            View satir = liste.getAdapter().getView(i, null, liste);
            serit = satir.findViewById(R.id.linearHorizontal);
            assertEquals(albumler[i], yazi(satir, R.id.text) + "|" + serit.getChildCount());
            for (int k = 0; k < serit.getChildCount(); k++)
                assertEquals(48, resimGelsin(serit.getChildAt(k).findViewById(R.id.imageview)));
        }
        serit.getChildAt(0).findViewById(R.id.imageview).performClick();
        buyukResimPaylasilir();
    }

    @Test
    public void socialIconsOpenTheirAddresses() {
        View ekran = sekme(2, R.id.btn3).findViewById(R.id.main_frame3);
        int[] simgeler = {R.id.imgFacebook, R.id.imgYoutube, R.id.imgInstegram, R.id.imgTwitter};
        String[] adresler = {"www.facebook.com/wintergamesclub", "www.youtube.com/channel/UC0000000000000000000000",
                "www.instagram.com/wintergamesclub/", "twitter.com/wintergamesclub"};
        for (int i = 0; i < simgeler.length; i++) {
            ekran.findViewById(simgeler[i]).performClick();
            // acilan removes each started activity from the queue, so each icon is checked against
            // its own intent.
            Intent acilan = acilan();
            assertEquals(Intent.ACTION_VIEW, acilan.getAction());
            assertEquals(Uri.parse("https://" + adresler[i]), acilan.getData());
        }
    }

    @Test
    public void failedRequestsStopTheSpinnerAndTellTheUser() throws Exception {
        MainActivity main = sekme(2, 0);
        baglantiYok();
        // btn2 shows the gallery and btn1 shows the news; then the news detail for ID 1 is opened
        // directly and must report its failure too.
        for (int dugme : new int[]{R.id.btn2, R.id.btn1}) { // gallery, news
            main.findViewById(dugme).performClick();
            hataBildirildi(main.findViewById(R.id.main_frame3));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHaber.class).putExtra("ID_haberler", 1);
        hataBildirildi(Robolectric.buildActivity(ActivityHaber.class, intent).setup().get().getWindow().getDecorView());
    }

    /** The tapped thumbnail's dialog shows the large picture; its share icon sends it as a JPEG file. */
    private static void buyukResimPaylasilir() throws Exception {
        // The most recent dialog is the one the thumbnail tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog picture is 96 px wide, against 48 px for thumbnails.
        assertEquals(96, resimGelsin(dialog.findViewById(R.id.galeriDetay)));
        File dosya = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
        // The file is deleted first, so a non-empty file afterwards proves this share wrote it.
        dosya.delete();
        dialog.findViewById(R.id.imgShare).performClick();
        Intent paylas = secilen();
        assertEquals("image/jpeg", paylas.getType());
        Uri adres = paylas.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("temporary_file.jpg", adres.getLastPathSegment());
        assertTrue(dosya.length() > 0);
        // The receiving app may read the very file written, through the app's FileProvider.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, paylas.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(adres)) {
            // Reading through the shared Uri must give the same bytes as the file on disk.
            assertArrayEquals(Files.readAllBytes(dosya.toPath()), in.readAllBytes());
        }
    }

    /** The news detail's gallery heading and strip, and its thumbnails. */
    private static ViewGroup galeri(View ekran, int gorunum, int resimSayisi) {
        // The gallery heading and its scroll strip share one visibility.
        assertEquals(gorunum, ekran.findViewById(R.id.txtHaberGaleri).getVisibility());
        assertEquals(gorunum, ekran.findViewById(R.id.horizontal_scroll).getVisibility());
        ViewGroup serit = ekran.findViewById(R.id.linearHorizontal);
        assertEquals(resimSayisi, serit.getChildCount());
        return serit;
    }

    private static ListView haberler() throws Exception {
        ListView liste = sekme(2, 0).findViewById(R.id.main_frame3).findViewById(R.id.haberListe);
        bekle(() -> liste.getAdapter() != null);
        return liste;
    }

    /** Taps the news row and gives the detail screen it opens, once the news has arrived. */
    private static View haberAc(ListView liste, int sira) throws Exception {
        // Clicks the row at position sira, using sira as the item id too.
        liste.performItemClick(liste.getAdapter().getView(sira, null, liste), sira, sira);
        Intent acilan = acilan();
        assertEquals(ActivityHaber.class.getName(), acilan.getComponent().getClassName());
        View ekran = Robolectric.buildActivity(ActivityHaber.class, acilan).setup().get().getWindow().getDecorView();
        // The detail is ready once its title text is non-empty.
        bekle(() -> yazi(ekran, R.id.txtHaberBaslik).length() > 0);
        return ekran;
    }

    private static Intent acilan() {
        // getNextStartedActivity takes the oldest started activity off the queue and gives null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The ACTION_SEND intent inside the chooser just started. */
    private static Intent secilen() {
        Intent secici = acilan();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, paylas.getAction());
        return paylas;
    }

    /** Waits for the loaded picture and gives its width (stand-in: thumbnails 48 px, pictures 96 px). */
    private static int resimGelsin(ImageView v) throws Exception {
        // Only a BitmapDrawable ends the wait, so any other drawable shown before the picture
        // loads does not.
        bekle(() -> v.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }
}
