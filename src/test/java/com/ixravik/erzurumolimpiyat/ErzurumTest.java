/*
 * Drives the main screen's fifth tab (index 4) through its three toolbar buttons. The places grid
 * opens ActivityMekan with text, a picture and a map intent, and two web screens load pages under
 * the service's root. Each test opens the tab with sekme(4, 0) and waits through bekle for the
 * asynchronous loads before it asserts. The failure test uses baglantiYok to point service.url at
 * a closed port, and hataBildirildi waits for the error toast and checks that the spinner and mask
 * are gone.
 */
package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Ekran.baglantiYok;
import static com.ixravik.erzurumolimpiyat.Ekran.hataBildirildi;
import static com.ixravik.erzurumolimpiyat.Launcher.bekle;
import static com.ixravik.erzurumolimpiyat.Ekran.sekme;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivityMekan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInService;

/** The fifth tab: places and place detail, route page, 360 page. */
@RunWith(RobolectricTestRunner.class)
public class ErzurumTest {

    @Test
    public void placesGridOpensTheDetailWithPictureAndMap() throws Exception {
        MainActivity main = sekme(4, 0);
        GridView grid = main.findViewById(R.id.gridMekan);
        // The adapter is set only when the places arrive, so its presence marks the end of the
        // load; the spinner must be hidden by then.
        bekle(() -> grid.getAdapter() != null);
        assertEquals(View.GONE, main.findViewById(R.id.main_frame5).findViewById(R.id.progressBar).getVisibility());
        // Names are expected in the service's order, and each cell's title is read from a view
        // built for that position.
        String[] yerler = {"Twin Minaret Madrasa", "Erzurum Castle", "Three Tombs"};
        assertEquals(yerler.length, grid.getAdapter().getCount());
        for (int i = 0; i < yerler.length; i++)
            assertEquals(yerler[i], ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.mekanBaslik)).getText().toString());
        ImageView hucreResmi = grid.getAdapter().getView(1, null, grid).findViewById(R.id.mekanResim);
        // Cell pictures load asynchronously, so the test waits for the drawable.
        bekle(() -> hucreResmi.getDrawable() != null);

        // Clicking position 1 with id 1 asks for Erzurum Castle's detail; the intent is caught
        // from the shadow and built into a new activity by hand.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent acilan = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMekan.class.getName(), acilan.getComponent().getClassName());
        ActivityMekan mekan = Robolectric.buildActivity(ActivityMekan.class, acilan).setup().get();
        View maske = mekan.findViewById(R.id.maske);
        // The mask covers the detail until its data arrive, so its hiding marks the end of the
        // load.
        bekle(() -> maske.getVisibility() == View.GONE);
        assertEquals(View.GONE, mekan.findViewById(R.id.progressBar).getVisibility());
        assertEquals("Erzurum Castle", ((TextView) mekan.findViewById(R.id.txtHaberBaslik)).getText().toString());
        assertEquals("The old castle and clock tower looking down on the city.",
                ((TextView) mekan.findViewById(R.id.txtHaberAciklama)).getText().toString().trim());
        ImageView resim = mekan.findViewById(R.id.imgHaberResim);
        bekle(() -> resim.getDrawable() != null);

        // The location icon builds a geo: URI with the place's latitude,longitude, repeats them as
        // a query labelled with the place name, and aims it at the Maps app package.
        mekan.findViewById(R.id.imgLocation).performClick();
        Intent harita = shadowOf(mekan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, harita.getAction());
        assertEquals("com.google.android.apps.maps", harita.getPackage());
        assertEquals("geo:39.9066,41.276?q=39.9066,41.276(Erzurum Castle)", harita.getDataString());
    }

    @Test
    public void routeAndPanoramaScreensLoadThePagesTheServiceGives() throws Exception {
        MainActivity main = sekme(4, 0);
        // Removing /service.asmx from the returned address gives the root under which the route
        // and 360 pages are expected, each with dil=en for the default locale.
        String kok = StandInService.start().replace("/service.asmx", "");
        main.findViewById(R.id.btn2).performClick();
        // sayfa returns null until the WebView exists, so bekle keeps waiting through the screen
        // switch.
        bekle(() -> kok.concat("/route?dil=en").equals(sayfa(main)));
        main.findViewById(R.id.btn3).performClick();
        bekle(() -> kok.concat("/360?dil=en").equals(sayfa(main)));
        WebView web = main.findViewById(R.id.main_frame5).findViewById(R.id.webView);
        // Reporting 100% progress through the WebView's chrome client must hide the spinner.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, main.findViewById(R.id.main_frame5).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void failedRequestsStopTheSpinnerAndTellTheUser() throws Exception {
        MainActivity main = sekme(4, 0);
        baglantiYok();
        // Each button's request fails in turn; hataBildirildi resets the toast, so the next
        // failure has to raise its own.
        for (int dugme : new int[]{R.id.btn2, R.id.btn3, R.id.btn1}) { // route, 360, places
            main.findViewById(dugme).performClick();
            hataBildirildi(main.findViewById(R.id.main_frame5));
        }
        // The detail is started directly with the id extra the grid would pass, so its request
        // fails too; its spinner and mask are found from the window's decor view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMekan.class).putExtra("ID_Mekan", 1);
        ActivityMekan mekan = Robolectric.buildActivity(ActivityMekan.class, intent).setup().get();
        hataBildirildi(mekan.getWindow().getDecorView());
    }

    /**
     * Null while the frame holds no WebView.
     */
    private static String sayfa(MainActivity main) {
        WebView web = main.findViewById(R.id.main_frame5).findViewById(R.id.webView);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }
}
