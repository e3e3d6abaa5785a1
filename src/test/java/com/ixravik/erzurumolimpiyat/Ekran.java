package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Launcher.bekle;
import static com.ixravik.erzurumolimpiyat.Launcher.uygulamayiBaslat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * What the tests share: opening a screen of the main screen's tabs, reading a text or a picture,
 * and requests that fail.
 */
final class Ekran {

    /** Starts the app, selects the tab and presses its toolbar button (0: the tab's first screen). */
    static MainActivity sekme(int sekme, int dugme) {
        MainActivity main = uygulamayiBaslat();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(sekme).select();
        if (dugme != 0)
            main.findViewById(dugme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static String yazi(View kok, int id) {
        return ((TextView) kok.findViewById(id)).getText().toString();
    }

    /** The drawable resource that the picture was set from. */
    static int resim(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Points the requests made from now on at a port of this machine where nothing listens. */
    static void baglantiYok() throws IOException {
        try (ServerSocket kapali = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("service.url", "http://127.0.0.1:" + kapali.getLocalPort() + "/service.asmx");
        }
    }

    /** Waits for the message of a failed request; the screen's spinner and mask are gone then. */
    static void hataBildirildi(View ekran) throws Exception {
        String mesaj = ekran.getContext().getString(R.string.konrolSring);
        bekle(() -> mesaj.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        assertEquals(View.GONE, ekran.findViewById(R.id.progressBar).getVisibility());
        View maske = ekran.findViewById(R.id.maske);
        if (maske != null)
            assertEquals(View.GONE, maske.getVisibility());
    }
}
