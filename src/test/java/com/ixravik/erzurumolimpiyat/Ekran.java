package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Launcher.uygulamayiBaslat;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;

/** What the tests share: opening a screen of the main screen's tabs, reading a text or a picture. */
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
}
