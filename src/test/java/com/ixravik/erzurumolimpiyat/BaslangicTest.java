/*
 * Checks the app's start and its main screen under Robolectric. It covers the splash screen's
 * hand-off to MainActivity and the phone/tablet flag in default shared preferences. It also covers
 * the five tabs and the toolbar buttons that swap fragments and backgrounds, the storage
 * permission prompt, and the screen-view hit sent through MyApp's tracker. Most tests start from
 * uygulamayiBaslat, which returns the MainActivity they drive. The main looper is idled by hand,
 * so posted work such as fragment transactions and the splash countdown runs only when the test
 * says.
 */
package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Launcher.bekle;
import static com.ixravik.erzurumolimpiyat.Launcher.uygulamayiBaslat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.SplashscreenActivity;
import com.ixravik.erzurumolimpiyat.GoogleAnalytics.MyApp;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab1.Tab_Sporlar;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab2.Tab_Madalyalar;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab2.Tab_Sonuclar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The start, the main screen's tabs and buttons, the storage prompt and the screen-view hit. */
@RunWith(RobolectricTestRunner.class)
public class BaslangicTest {

    @Test
    public void splashOpensMainScreenAfterItsCountdown() {
        // setup() takes the activity through create, start and resume, so the countdown is already
        // scheduled; nothing has been started until the looper moves the clock.
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Idling the main looper for two seconds advances the clock and runs what was posted in
        // that window, which is where the splash opens the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent acilan = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), acilan.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A busy main thread: the tick that opens the main screen is late, the countdown's end opens it.
        SplashscreenActivity gec = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // The clock jumps 2.5 s past the start without running posted work, standing for a blocked
        // thread; the one-second idle after it then runs the overdue tasks, and the main screen
        // must still open.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(gec).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gec.isFinishing());
    }

    @Test
    public void screenSizePicksPhoneOrTablet() {
        uygulamayiBaslat();
        // Default qualifiers count as a phone, so the stored flag is true; the fallback false
        // makes a missing key fail the test.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("telefonMu", false));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void largeScreenIsATablet() {
        uygulamayiBaslat();
        // At 800x1280 dp the flag is stored as false; the fallback true means the key has to be
        // written for this to pass.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("telefonMu", true));
    }

    @Test
    public void toolbarButtonsSwitchEachTabsScreensAndTheTabRemembersItsLast() throws Exception {
        MainActivity main = uygulamayiBaslat();
        TabLayout tabLar = main.findViewById(R.id.tab_layout);
        Button btn1 = main.findViewById(R.id.btn1), btn2 = main.findViewById(R.id.btn2), btn3 = main.findViewById(R.id.btn3);
        assertEquals(5, tabLar.getTabCount());
        // The first tab opens on the sports list, and button 1 shows the sports icon.
        assertTrue(ekrandaki(main, R.id.main_frame1) instanceof Tab_Sporlar);
        assertEquals(R.drawable.sporlar, arkaPlan(btn1));

        // Selecting tab 1 shows frame 2, hides frame 1 and gives the buttons that tab's icons.
        tabLar.getTabAt(1).select();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_frame2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_frame1).getVisibility());
        assertEquals(R.drawable.takvim, arkaPlan(btn1));
        // The click starts an animation on the button at once, but the fragment swap only shows
        // after the looper is idled.
        btn3.performClick();
        assertTrue(btn3.getAnimation() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ekrandaki(main, R.id.main_frame2) instanceof Tab_Madalyalar);
        assertEquals(R.drawable.madalyalar, arkaPlan(btn3));
        // Once another button is chosen, button 1 falls back to its unselected _n icon.
        assertEquals(R.drawable.takvim_n, arkaPlan(btn1));
        btn2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ekrandaki(main, R.id.main_frame2) instanceof Tab_Sonuclar);

        // After leaving and returning, tab 1 reopens on the screen chosen last (results, button 2)
        // with button 3 unselected, not on its first screen.
        tabLar.getTabAt(0).select();
        assertEquals(R.drawable.sporlar, arkaPlan(btn1));
        tabLar.getTabAt(1).select();
        assertEquals(R.drawable.sonuclar, arkaPlan(btn2));
        assertEquals(R.drawable.madalyalar_n, arkaPlan(btn3));
        assertTrue(ekrandaki(main, R.id.main_frame2) instanceof Tab_Sonuclar);
    }

    @Test
    public void storageIsAskedAtStartAndADenialClosesTheApp() {
        MainActivity main = uygulamayiBaslat();
        // The activity's latest permission request must carry the storage permission as its first
        // entry.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The results go straight to the handler with request code 4: a grant keeps the activity
        // open, and a denial finishes it.
        main.onRequestPermissionsResult(4, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(main.isFinishing());
        main.onRequestPermissionsResult(4, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());

        MainActivity kesilen = uygulamayiBaslat(); // an interrupted request gives no results
        // Empty arrays are handled as a denial, and the activity finishes.
        kesilen.onRequestPermissionsResult(4, new String[0], new int[0]);
        assertTrue(kesilen.isFinishing());
    }

    @Test
    public void mainScreenSendsItsScreenViewThroughTheAppTracker() throws Exception {
        // The network permissions let the analytics library dispatch, and dry run stops hits from
        // being sent while they are still logged.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        MyApp app = (MyApp) uygulamayiBaslat().getApplication();
        // Repeated getTracker calls give one instance, and that tracker holds the screen name in
        // its &cd field.
        assertSame(app.getTracker(MyApp.TrackerName.APP_TRACKER), app.getTracker(MyApp.TrackerName.APP_TRACKER));
        assertEquals("Main Activity", app.getTracker(MyApp.TrackerName.APP_TRACKER).get("&cd"));
        // The hit is read from the GAv4 log tag as a screenview with the same screen name; bekle
        // waits because the dispatch comes later.
        bekle(() -> ShadowLog.getLogsForTag("GAv4").stream()
                .anyMatch(l -> l.msg.contains("t=screenview") && l.msg.contains("cd=Main Activity")));
    }

    /**
     * Fragment now attached to the given frame, or null if there is none.
     */
    private static Fragment ekrandaki(MainActivity main, int cerceve) {
        return main.getSupportFragmentManager().findFragmentById(cerceve);
    }

    /**
     * Resource id that the view's background drawable was created from, as the shadow records it.
     */
    private static int arkaPlan(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
