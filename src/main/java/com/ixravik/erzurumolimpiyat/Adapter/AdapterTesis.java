/*
 * Builds list rows that show one image and one title per item, using the phone or tablet layout
 * from the "telefonMu" preference read once in the constructor. Each getView call sets the title
 * from the item's t value. It also hands the first space-separated token of the item's p value to
 * a shared ImageLoader, which loads it into the row's image view.
 */
package com.ixravik.erzurumolimpiyat.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.Tool.ImageLoader;
import com.ixravik.erzurumolimpiyat.service.vI;

import java.util.ArrayList;

public class AdapterTesis extends ArrayAdapter<vI> {

    private final Activity context;
    private final ArrayList<vI> values;
    private final LayoutInflater inflater;
    private final ImageLoader img_loader;


    private boolean telefonMu = true;

    public AdapterTesis(Activity context, ArrayList<vI> values) {
        super(context, -1, values);
        // One loader per adapter, shared by every row this adapter builds.
        img_loader = new ImageLoader(context, 4);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        telefonMu = prefs.getBoolean("telefonMu", true);


        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Only a null convertView is inflated; reused views match because telefonMu is fixed after
        // construction.
        if (telefonMu) {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_tesis_phone, null);
            }

        } else {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_tesis_tablet, null);

            }

        }
        try {

            Typeface baslikFont = Typeface.createFromAsset(context.getAssets(), "TrumpGothicPro-Bold.ttf");
            Typeface yaziFont = Typeface.createFromAsset(context.getAssets(), "TrumpGothicPro.ttf");

            ImageView mekanResim = (ImageView) vi.findViewById(R.id.mekanResim);
            TextView mekanBaslik = (TextView) vi.findViewById(R.id.mekanBaslik);

            RelativeLayout deneme = (RelativeLayout) vi.findViewById(R.id.deneme);

            mekanBaslik.setTypeface(baslikFont);

            // split(" ")[0] keeps the text before the first space, so "a b" passes "a", and a p
            // with no space passes unchanged.
            img_loader.DisplayImage(values.get(position).p.split(" ")[0], mekanResim);
            Log.e("logtesis", values.get(position).p);
            mekanBaslik.setText(values.get(position).t);


        } catch (Exception e) {
            // Any exception above is logged with the method name getView, and the row is returned
            // partly filled.
            Log.i("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName() + " Adapter AdapterTesis");

        }
        return vi;
    }
}
