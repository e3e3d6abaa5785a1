/*
 * Shows a five-tab main screen where each tab owns one of five frame containers and three
 * sub-screens, which are chosen with four toolbar buttons shared by every tab. onCreate first
 * measures the display and stores a phone-or-tablet flag, then picks the layout from that flag. It
 * then finds the views, puts a first fragment into each frame and selects tab 0. Selecting a tab
 * runs tabSec, which recolors the toolbar, rebinds the shared buttons to that tab's fragments and
 * shows only that tab's frame. Button taps run fragmentEkle, secilenMenuItem and buttonAnim, and
 * the Mitem fields carry each tab's last choice across tab switches.
 */
package com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.GoogleAnalytics.MyApp;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab1.Tab_Sporlar;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab1.Tab_Tesis;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab1.Tab_Ziyaretci_Defteri;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab2.Tab_Madalyalar;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab2.Tab_Sonuclar;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab2.Tab_Takvim;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab3.Tab_Galeri;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab3.Tab_Haberler;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab3.Tab_Sosyal_Platform;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab4.Tab_Acil_Telefonlar;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab4.Tab_Alarmler;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab4.Tab_Hava_Durumu;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab5.Tab_360;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab5.Tab_Erzurum_Mekanlar;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab5.Tab_Guzargah;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends AppCompatActivity
{
    /**
     * Holds btn1 to btn4. The same four buttons serve every tab, so tabSec replaces their click
     * listeners and secilenMenuItem replaces their backgrounds on each tab switch.
     */
    RelativeLayout toolbar;
    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;

    /**
     * One container per top tab, with tab index 0 to 4 mapping to main_frame1 to main_frame5.
     * fragmentGizle keeps exactly one of them visible. A hidden frame keeps its fragment, which is
     * how each tab's current sub-screen survives switching away and back.
     */
    FrameLayout main_frame1;
    FrameLayout main_frame2;
    FrameLayout main_frame3;
    FrameLayout main_frame4;
    FrameLayout main_frame5;
    /**
     * Last chosen sub-screen per tab: Mitem1 for tab 0 through Mitem5 for tab 4. The click
     * listeners set them only to 0, 1 or 2, and tabSec passes them to secilenMenuItem to restore
     * the highlight. For example, after btn2 in tab 1, Mitem2 is 1, so returning to tab 1
     * highlights the second button again.
     */
    int Mitem1 = 0, Mitem2 = 0, Mitem3 = 0, Mitem4 = 0, Mitem5 = 0;

    /**
     * The fifteen fragments, three per tab, are created once in onCreate and reused for every tap,
     * so a sub-screen is put back as the same instance each time.
     */
    Tab_Sporlar tab_sporlar;
    Tab_Tesis tab_tesis;
    Tab_Ziyaretci_Defteri tab_ziyaretci_defteri;

    Tab_Takvim tab_takvim;
    Tab_Sonuclar tab_sonuclar;
    Tab_Madalyalar tab_madalyalar;

    Tab_Haberler tab_haberler;
    Tab_Galeri tab_galeri;
    Tab_Sosyal_Platform tab_sosyal_platform;

    Tab_Hava_Durumu tab_hava_durumu;
    Tab_Alarmler tab_alarmler;
    Tab_Acil_Telefonlar tab_acil_telefonlar;

    Tab_Erzurum_Mekanlar tab_erzurum_mekanlar;
    Tab_360 tab_360;
    Tab_Guzargah tab_guzargah;
    /**
     * Replaced in onCreate by the flag incOlc has just stored; true selects the phone layout.
     */
    boolean telefonMu = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the read below, because it is what writes the telefonMu preference for
        // the current display.
        incOlc();
        telefonMu = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("telefonMu",true);

        // Both layouts must supply the toolbar, the four buttons, the five frames and tab_layout,
        // since the code below looks them all up by id.
        if (telefonMu)
            setContentView(R.layout.activity_main_phone);
        else
            setContentView(R.layout.activity_main_tablet);

        // Hides the theme's action bar, leaving the layout's own toolbar view as the only bar.
        getSupportActionBar().hide();
        // Any exception during setup is caught and only the method name is logged, so the screen
        // stays as far as setup got.
        try
        {
            toolbar = (RelativeLayout) findViewById(R.id.toolbar);
            btn1 = (Button) toolbar.findViewById(R.id.btn1);
            btn2 = (Button) toolbar.findViewById(R.id.btn2);
            btn3 = (Button) toolbar.findViewById(R.id.btn3);
            btn4 = (Button) toolbar.findViewById(R.id.btn4);

            main_frame1 = (FrameLayout) findViewById(R.id.main_frame1);
            main_frame2 = (FrameLayout) findViewById(R.id.main_frame2);
            main_frame3 = (FrameLayout) findViewById(R.id.main_frame3);
            main_frame4 = (FrameLayout) findViewById(R.id.main_frame4);
            main_frame5 = (FrameLayout) findViewById(R.id.main_frame5);

            // The five tabs are added in the order that tabSec and the frame indexes assume. Tab
            // position 0 to 4 maps to main_frame1 to main_frame5 and to Mitem1 to Mitem5.
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.olimpiyat)).setIcon(R.drawable.olimpiyaticon));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.organizasyon)).setIcon(R.drawable.main_icon_2));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.sosyal)).setIcon(R.drawable.main_icon_3));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.araclar)).setIcon(R.drawable.main_icon_4));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.erzurum)).setIcon(R.drawable.main_icon_5));

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Asks for storage permission before the fragments are created. The answer arrives
            // later in onRequestPermissionsResult, after onCreate has finished.
            izin();

            tab_sporlar = new Tab_Sporlar();
            tab_tesis = new Tab_Tesis();
            tab_takvim = new Tab_Takvim();
            tab_sonuclar = new Tab_Sonuclar();
            tab_madalyalar = new Tab_Madalyalar();
            tab_haberler = new Tab_Haberler();
            tab_galeri = new Tab_Galeri();
            tab_ziyaretci_defteri = new Tab_Ziyaretci_Defteri();
            tab_hava_durumu = new Tab_Hava_Durumu();
            tab_alarmler = new Tab_Alarmler();
            tab_acil_telefonlar = new Tab_Acil_Telefonlar();
            tab_erzurum_mekanlar = new Tab_Erzurum_Mekanlar();
            tab_360 = new Tab_360();
            tab_guzargah = new Tab_Guzargah();
            tab_sosyal_platform = new Tab_Sosyal_Platform();

            // Each frame gets its tab's first sub-screen up front, so every tab already has
            // content the first time it is shown. fragmentEkle also calls fragmentGizle, so the
            // last call decides the visible frame, which is why tab 0 is added last. tabSec(0)
            // then binds the buttons for tab 0.
            fragmentEkle(tab_takvim, 1);
            fragmentEkle(tab_haberler, 2);
            fragmentEkle(tab_hava_durumu, 3);
            fragmentEkle(tab_erzurum_mekanlar, 4);
            fragmentEkle(tab_sporlar, 0);
            tabSec(0);

            // Only a change of tab acts. Tapping the current tab again does nothing, so its
            // sub-screen stays as it is.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tabSec(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Sends one screen-view hit to Google Analytics per onCreate, through the tracker that
            // the application class holds.
            Tracker t = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
            t.setScreenName("Main Activity");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception e)
        {
            // The anonymous class exists only so getEnclosingMethod can give the name of this
            // method, which becomes the log message; the exception itself is not logged.
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Switches the shared toolbar to top tab sec. It sets that tab's toolbar background, restores
     * the highlight from its Mitem field, points btn1 to btn3 at its three fragments and finally
     * shows its frame. It adds no fragment itself and relies on the frame still holding the last
     * one placed there. A sec outside 0 to 4 matches no branch, and fragmentGizle ignores it too,
     * so nothing changes.
     */
    private void tabSec(int sec)
    {
        try
        {
            if (sec == 0)
            {
                // The toolbar background is the per-tab color change, with toolbar1 to toolbar5
                // used for tabs 0 to 4. It is looked up again on every switch.
                RelativeLayout tb = (RelativeLayout) toolbar.findViewById(R.id.toolbarBack);
                tb.setBackgroundResource(R.drawable.toolbar1);

                secilenMenuItem(Mitem1,0);

                // Each listener does the same four steps for its sub-screen. It places the
                // fragment in this tab's frame, highlights its button, bounces the button and
                // remembers the index so the next return to this tab restores it.
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentEkle(tab_sporlar, 0);
                        secilenMenuItem(0, 0);
                        buttonAnim(btn1);
                        Mitem1 = 0;
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentEkle(tab_tesis, 0);
                        secilenMenuItem(1, 0);
                        buttonAnim(btn2);
                        Mitem1 = 1;
                    }
                });
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fragmentEkle(tab_ziyaretci_defteri, 0);
                        secilenMenuItem(2, 0);
                        buttonAnim(btn3);
                        Mitem1 = 2;
                    }
                });
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
            }

            else if (sec == 1)
            {
                // Same pattern as tab 0, using frame index 1, Tab_Takvim, Tab_Sonuclar and
                // Tab_Madalyalar, with Mitem2 as the remembered choice.
                RelativeLayout tb = (RelativeLayout) toolbar.findViewById(R.id.toolbarBack);
                tb.setBackgroundResource(R.drawable.toolbar2);

                secilenMenuItem(Mitem2,1);

                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentEkle(tab_takvim, 1);
                        secilenMenuItem(0, 1);
                        buttonAnim(btn1);
                        Mitem2 = 0;
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentEkle(tab_sonuclar, 1);
                        secilenMenuItem(1, 1);
                        buttonAnim(btn2);
                        Mitem2 = 1;
                    }
                });
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentEkle(tab_madalyalar, 1);
                        secilenMenuItem(2, 1);
                        buttonAnim(btn3);
                        Mitem2 = 2;
                    }
                });
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
            }

            else if (sec == 2)
            {
                // Same pattern for frame index 2 with Tab_Haberler, Tab_Galeri and
                // Tab_Sosyal_Platform, remembered in Mitem3.
                RelativeLayout tb = (RelativeLayout) toolbar.findViewById(R.id.toolbarBack);
                tb.setBackgroundResource(R.drawable.toolbar3);
                btn4.setBackgroundResource(R.drawable.menubutton);

                secilenMenuItem(Mitem3,2);
                btn1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        fragmentEkle(tab_haberler, 2);
                        secilenMenuItem(0, 2);
                        buttonAnim(btn1);
                        Mitem3 = 0;
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        fragmentEkle(tab_galeri, 2);
                        secilenMenuItem(1, 2);
                        buttonAnim(btn2);
                        Mitem3 = 1;
                    }
                });
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        fragmentEkle(tab_sosyal_platform, 2);
                        secilenMenuItem(2, 2);
                        buttonAnim(btn3);
                        Mitem3 = 2;
                    }
                });
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
            }

            else if (sec == 3)
            {
                // Same pattern for frame index 3 with Tab_Hava_Durumu, Tab_Alarmler and
                // Tab_Acil_Telefonlar, remembered in Mitem4.
                RelativeLayout tb = (RelativeLayout) toolbar.findViewById(R.id.toolbarBack);
                tb.setBackgroundResource(R.drawable.toolbar4);
                secilenMenuItem(Mitem4,3);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentEkle(tab_hava_durumu, 3);
                        secilenMenuItem(0, 3);
                        buttonAnim(btn1);
                        Mitem4 = 0;
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentEkle(tab_alarmler, 3);
                        secilenMenuItem(1, 3);
                        buttonAnim(btn2);
                        Mitem4 = 1;
                    }
                });
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentEkle(tab_acil_telefonlar, 3);
                        secilenMenuItem(2, 3);
                        buttonAnim(btn3);
                        Mitem4 = 2;
                    }
                });
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            else if (sec == 4)
            {
                // Same pattern for frame index 4 with Tab_Erzurum_Mekanlar, Tab_Guzargah and
                // Tab_360, remembered in Mitem5.
                RelativeLayout tb = (RelativeLayout) toolbar.findViewById(R.id.toolbarBack);
                tb.setBackgroundResource(R.drawable.toolbar5);
                secilenMenuItem(Mitem5,4);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentEkle(tab_erzurum_mekanlar, 4);
                        secilenMenuItem(0, 4);
                        buttonAnim(btn1);
                        Mitem5 = 0;
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fragmentEkle(tab_guzargah, 4);
                        secilenMenuItem(1, 4);
                        buttonAnim(btn2);
                        Mitem5 = 1;
                    }
                });
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fragmentEkle(tab_360, 4);
                        secilenMenuItem(2, 4);
                        buttonAnim(btn3);
                        Mitem5 = 2;
                    }
                });
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // Runs after the listeners are bound, so the shown frame and the button actions belong
            // to the same tab. This is the only step here that changes which frame is visible.
            fragmentGizle(sec);
        }
        catch (Exception e)
        {
            // A failure anywhere above shows a short toast with the konrolSring text instead of
            // logging.
            Toast.makeText(getApplicationContext(),getString(R.string.konrolSring),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Paints the buttons for sub-screen i of tab t. The chosen button gets the plain drawable, the
     * other two get the drawable ending in _n, and btn4's background is removed with resource id
     * 0. For example, i=1 and t=3 give btn2 alarm, btn1 hava_n and btn3 tel_n. Any pair outside i
     * 0 to 2 or t 0 to 4 leaves every background unchanged.
     */
    private void secilenMenuItem(int i, int t)
    {
        try
        {
            if (t == 0)
            {
                if (i == 0)
                {
                    btn1.setBackgroundResource(R.drawable.sporlar);
                    btn2.setBackgroundResource(R.drawable.tesisler_n);
                    btn3.setBackgroundResource(R.drawable.ziyaretci_n);
                    btn4.setBackgroundResource(0);
                }

                else if (i == 1)
                {
                    btn2.setBackgroundResource(R.drawable.tesisler);
                    btn1.setBackgroundResource(R.drawable.sporlar_n);
                    btn3.setBackgroundResource(R.drawable.ziyaretci_n);
                    btn4.setBackgroundResource(0);
                }

                else if (i == 2)
                {
                    btn3.setBackgroundResource(R.drawable.ziyaretci);
                    btn1.setBackgroundResource(R.drawable.sporlar_n);
                    btn2.setBackgroundResource(R.drawable.tesisler_n);
                    btn4.setBackgroundResource(0);
                }
            }

            else if (t == 1)
            {
                if (i == 0)
                {
                    btn1.setBackgroundResource(R.drawable.takvim);
                    btn2.setBackgroundResource(R.drawable.sonuclar_n);
                    btn3.setBackgroundResource(R.drawable.madalyalar_n);
                    btn4.setBackgroundResource(0);
                }

                else if (i == 1)
                {
                    btn2.setBackgroundResource(R.drawable.sonuclar);
                    btn1.setBackgroundResource(R.drawable.takvim_n);
                    btn3.setBackgroundResource(R.drawable.madalyalar_n);
                    btn4.setBackgroundResource(0);
                }

                else if (i == 2)
                {
                    btn3.setBackgroundResource(R.drawable.madalyalar);
                    btn1.setBackgroundResource(R.drawable.takvim_n);
                    btn2.setBackgroundResource(R.drawable.sonuclar_n);
                    btn4.setBackgroundResource(0);
                }
            }

            else if (t == 2)
            {
                if (i == 0)
                {
                    btn1.setBackgroundResource(R.drawable.haber);
                    btn2.setBackgroundResource(R.drawable.galeri_n);
                    btn3.setBackgroundResource(R.drawable.sosyal_n);
                    btn4.setBackgroundResource(0);
                }
                else if (i == 1)
                {
                    btn2.setBackgroundResource(R.drawable.galeri);
                    btn1.setBackgroundResource(R.drawable.haber_n);
                    btn3.setBackgroundResource(R.drawable.sosyal_n);
                    btn4.setBackgroundResource(0);
                }

                else if (i == 2)
                {
                    btn3.setBackgroundResource(R.drawable.sosyal);
                    btn1.setBackgroundResource(R.drawable.haber_n);
                    btn2.setBackgroundResource(R.drawable.galeri_n);
                    btn4.setBackgroundResource(0);
                }
            }

            else if (t == 3)
            {
                if (i == 0)
                {
                    btn1.setBackgroundResource(R.drawable.hava);
                    btn2.setBackgroundResource(R.drawable.alarm_n);
                    btn3.setBackgroundResource(R.drawable.tel_n);
                    btn4.setBackgroundResource(0);
                }

                else if (i == 1)
                {
                    btn2.setBackgroundResource(R.drawable.alarm);
                    btn1.setBackgroundResource(R.drawable.hava_n);
                    btn3.setBackgroundResource(R.drawable.tel_n);
                    btn4.setBackgroundResource(0);
                }
                else if (i == 2)
                {
                    btn3.setBackgroundResource(R.drawable.tel);
                    btn1.setBackgroundResource(R.drawable.hava_n);
                    btn2.setBackgroundResource(R.drawable.alarm_n);
                    btn4.setBackgroundResource(0);
                }
            }

            else if (t == 4)
            {
                if (i == 0)
                {
                    btn1.setBackgroundResource(R.drawable.unlu);
                    btn2.setBackgroundResource(R.drawable.bus_n);
                    btn3.setBackgroundResource(R.drawable.vr_n);
                    btn4.setBackgroundResource(0);
                }

                else if (i == 1)
                {
                    btn2.setBackgroundResource(R.drawable.bus);
                    btn1.setBackgroundResource(R.drawable.unlu_n);
                    btn3.setBackgroundResource(R.drawable.vr_n);
                    btn4.setBackgroundResource(0);
                }
                else if (i == 2)
                {
                    btn3.setBackgroundResource(R.drawable.vr);
                    btn1.setBackgroundResource(R.drawable.unlu_n);
                    btn2.setBackgroundResource(R.drawable.bus_n);
                    btn4.setBackgroundResource(0);
                }
            }
        }
        catch (Exception e)
        {
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Puts f into the frame of top tab sec with replace, which removes whatever fragment that
     * frame held, then shows that frame right away. The visibility change is immediate, while
     * commit only schedules the transaction. The new fragment therefore appears once the fragment
     * manager runs it.
     */
    private void fragmentEkle(Fragment f, int sec)
    {
        try
        {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (sec == 0)
            {
                // Every call site passes a given fragment with the same sec, so no instance is
                // ever asked to move into a different frame.
                fragmentTransaction.replace(R.id.main_frame1, f);
                fragmentGizle(sec);
            }

            else if (sec == 1)
            {
                fragmentTransaction.replace(R.id.main_frame2, f);
                fragmentGizle(sec);
            }

            else if (sec == 2)
            {
                fragmentTransaction.replace(R.id.main_frame3, f);
                fragmentGizle(sec);
            }

            else if (sec == 3)
            {
                fragmentTransaction.replace(R.id.main_frame4, f);
                fragmentGizle(sec);
            }

            else if (sec == 4)
            {
                fragmentTransaction.replace(R.id.main_frame5, f);
                fragmentGizle(sec);
            }
            // Commits even when no branch matched, which gives an empty transaction. An exception
            // here, such as one from committing after the activity saved its state, is caught and
            // only logged.
            fragmentTransaction.commit();
        }
        catch (Exception e)
        {
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Makes the frame for tab sec VISIBLE and the other four GONE, so the hidden frames take no
     * layout space yet keep their fragments. A sec outside 0 to 4 changes nothing.
     */
    private void fragmentGizle(int sec)
    {
        try
        {
            if (sec == 0)
            {
                main_frame1.setVisibility(View.VISIBLE);
                main_frame2.setVisibility(View.GONE);
                main_frame3.setVisibility(View.GONE);
                main_frame4.setVisibility(View.GONE);
                main_frame5.setVisibility(View.GONE);
            }
            else if (sec == 1)
            {
                main_frame1.setVisibility(View.GONE);
                main_frame2.setVisibility(View.VISIBLE);
                main_frame3.setVisibility(View.GONE);
                main_frame4.setVisibility(View.GONE);
                main_frame5.setVisibility(View.GONE);
            }
            else if (sec == 2)
            {
                main_frame1.setVisibility(View.GONE);
                main_frame2.setVisibility(View.GONE);
                main_frame3.setVisibility(View.VISIBLE);
                main_frame4.setVisibility(View.GONE);
                main_frame5.setVisibility(View.GONE);
            }
            else if (sec == 3)
            {
                main_frame1.setVisibility(View.GONE);
                main_frame2.setVisibility(View.GONE);
                main_frame3.setVisibility(View.GONE);
                main_frame4.setVisibility(View.VISIBLE);
                main_frame5.setVisibility(View.GONE);
            }

            else if (sec == 4)
            {
                main_frame1.setVisibility(View.GONE);
                main_frame2.setVisibility(View.GONE);
                main_frame3.setVisibility(View.GONE);
                main_frame4.setVisibility(View.GONE);
                main_frame5.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            // A failure here, such as a frame view that was not found, shows the same toast as
            // tabSec.
            Toast.makeText(getApplicationContext(),getString(R.string.konrolSring),Toast.LENGTH_SHORT).show();
        }
    }

   /**
    * Loads a fresh bounce animation on each tap. Before starting it on the button, it replaces the
    * resource's interpolator with MyBounceInterpolator(0.2, 20).
    */
   private void buttonAnim(Button button)
    {
        try
        {
            final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
            myAnim.setInterpolator(interpolator);
            button.startAnimation(myAnim);
        }
        catch (Exception e)
        {
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    // Damped cosine: oscillates around 1 and settles as time grows.
    class MyBounceInterpolator implements Interpolator
    {
        double mAmplitude = 1;
        double mFrequency = 10;

        /**
         * amplitude becomes the divisor of time in the decay term, so a larger value makes the
         * wobble die out more slowly. frequency becomes the cosine's rate in radians per unit of
         * time.
         */
        MyBounceInterpolator(double amplitude, double frequency)
        {
            try
            {
                mAmplitude = amplitude;
                mFrequency = frequency;

            }
            catch (Exception e)
            {
                Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
            }
        }

        /**
         * Computes 1 - e^(-time/mAmplitude) * cos(mFrequency * time). With 0.2 and 20 from
         * buttonAnim, time 0 gives 0. Time 0.1 gives 1 - 0.607 * cos(2) = 1.252, an overshoot.
         * Time 1 gives 1 - 0.0067 * 0.408 ≈ 0.997, so the value ends just below 1 rather than
         * exactly at it. Twenty radians over the run is about 3.2 swings.
         */
        public float getInterpolation(float time)
        {
            return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

    /**
     * On API level 22 and above, requests WRITE_EXTERNAL_STORAGE with request code 4 when the
     * check reports it missing; below that level nothing is asked. Any exception is swallowed
     * without a log.
     */
    public void izin()
    {
        try
        {
            if (Build.VERSION.SDK_INT >= 22)
            {
                if (ContextCompat.checkSelfPermission(this , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 4);
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Handles the outcome of every permission request the same way without looking at requestCode.
     * It reads only the first result, since just one permission is asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial closes the activity, as does an interrupted request, which gives no results.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            // On a grant, returns the toolbar and frames to tab 0 only while Mitem4 is still 0,
            // which holds until the user picks another sub-screen in tab 3. tabSec does not move
            // the TabLayout's selected tab.
            if (Mitem4 == 0)
            {
                tabSec(0);
            }
        }

        else
        {
            finish();
        }
    }

    // Screens with a diagonal of 6.5 inches or more are treated as tablets.
    private void incOlc()
    {
        // Recomputed on every onCreate, so the stored flag follows the display metrics of the
        // current run.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = pref.edit();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Converts each axis to inches as pixels divided by dots per inch, then takes the
        // hypotenuse. For example, 1080 by 1920 pixels at 400 dpi gives 2.7 by 4.8 inches and a
        // diagonal of about 5.5, so a phone. 1200 by 1920 at 224 dpi gives about 5.4 by 8.6 inches
        // and about 10.1, so a tablet.
        float yInch = dm.heightPixels / dm.ydpi;
        float xInch = dm.widthPixels / dm.xdpi;
        double diagonalInches = Math.sqrt(xInch * xInch + yInch * yInch);
        if (diagonalInches >= 6.5)
            editor.putBoolean("telefonMu",false);
        else
            editor.putBoolean("telefonMu",true);
        // commit saves synchronously before returning, so the flag is stored by the time onCreate
        // reads it.
        editor.commit();
    }
}
