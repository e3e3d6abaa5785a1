/*
 * Shows a header image and four social media icons, each of which opens a fixed web address in
 * whatever app handles ACTION_VIEW for it. onCreateView picks the phone or tablet layout from the
 * telefonMu preference, sets the header image by device language and wires the click listeners. No
 * data is loaded, and no state is kept beyond the view references.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixravik.erzurumolimpiyat.R;

import java.util.Locale;

public class Tab_Sosyal_Platform extends Fragment {
    private View rootView;

    ImageView imgFacebook;
    ImageView imgYoutube;
    ImageView imgInstegram;
    ImageView imgTwitter;
    ImageView imgBiziTakipEdin;

    /**
     * Only defers to the base class; the fragment adds nothing of its own when multi-window mode
     * changes.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // A view can have only one parent, so a rootView kept from an earlier call is detached
        // from its old container before a new layout is inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // Read from the default shared preferences; a key that was never written counts as
            // true, so the phone layout is the default.
            boolean telefonMu = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("telefonMu", true);
            if (telefonMu) {
                rootView = inflater.inflate(R.layout.alt_tab_fragment_sosyal_platform_phone, container, false);
            } else { //telefon degil tablet
                rootView = inflater.inflate(R.layout.alt_tab_fragment_sosyal_platform_tablet, container, false);
            }
        } catch (InflateException e){

        }

        try {

            // Both layouts need all five ids; a missing one leaves a null field, and the calls
            // below then throw into the catch at the end.
            imgBiziTakipEdin=(ImageView)rootView.findViewById(R.id.imgBiziTakipEdin);
            imgFacebook=(ImageView)rootView.findViewById(R.id.imgFacebook);
            imgYoutube=(ImageView)rootView.findViewById(R.id.imgYoutube);
            imgInstegram=(ImageView)rootView.findViewById(R.id.imgInstegram);
            imgTwitter=(ImageView)rootView.findViewById(R.id.imgTwitter);

            // Devices whose ISO3 language is "tur" get the sosyalmedya_tr header, and every other
            // language gets sosyalmedya_en.
            if(Locale.getDefault().getISO3Language().equals("tur")){
                imgBiziTakipEdin.setImageResource(R.drawable.sosyalmedya_tr);
            }
            else {
                imgBiziTakipEdin.setImageResource(R.drawable.sosyalmedya_en);
            }

            // Each listener builds an ACTION_VIEW intent carrying its page's address and lets the
            // system choose the app that opens it.
            imgFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String url = "https://www.facebook.com/wintergamesclub";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                }
            });

            imgYoutube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String url = "https://www.youtube.com/channel/UC0000000000000000000000";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                }
            });

            imgInstegram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String url = "https://www.instagram.com/wintergamesclub/";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                }
            });

            imgTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String url = "https://twitter.com/wintergamesclub";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                }
            });


        } catch (Exception ex) {
            // Logs only the enclosing method name, onCreateView, under LogTagHata; listeners wired
            // before the failure stay in place.
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        return rootView;


    }


}
