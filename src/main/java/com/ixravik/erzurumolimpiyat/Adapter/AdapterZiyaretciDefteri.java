/*
 * Builds list rows of three text fields, filled from each item's n, tar and yor values. The row
 * uses the phone or tablet layout chosen by the "telefonMu" preference, which the constructor
 * reads once. The bold font goes on the first two fields and the condensed font on the third.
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
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.zIy;

import java.util.ArrayList;

public class AdapterZiyaretciDefteri extends ArrayAdapter<zIy> {

    private final Activity context;
    private final ArrayList<zIy> values;
    private final LayoutInflater inflater;


    /**
     * Defaults to true, which selects the phone layout, when the preference was never written.
     */
    private boolean telefonMu = true;

    public AdapterZiyaretciDefteri(Activity context, ArrayList<zIy> values) {
        super(context, -1, values);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       telefonMu = prefs.getBoolean("telefonMu",true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Only a null convertView is inflated; a recycled view came from the same layout because
        // telefonMu does not change after construction.
        if (telefonMu) {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_ziyaretci_defteri_phone, null);
            }

        }
        else {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_ziyaretci_defteri_tablet, null);

            }

        }
        try {

            // Both fonts are created from assets on each getView call, so the files must exist
            // under these names, or the exception skips all the text setting below.
            Typeface baslikFont = Typeface.createFromAsset(context.getAssets(), "TrumpGothicPro-Bold.ttf");
            Typeface yaziFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-LtCn.otf");

            TextView txtZiyaretciIsim = (TextView) vi.findViewById(R.id.txtZiyaretciIsim);
            TextView txtZiyaretciTarih = (TextView) vi.findViewById(R.id.txtZiyaretciTarih);
            TextView txtZiyaretciMesaj = (TextView) vi.findViewById(R.id.txtZiyaretciMesaj);


            txtZiyaretciIsim.setTypeface(baslikFont);
            txtZiyaretciTarih.setTypeface(baslikFont);
            txtZiyaretciMesaj.setTypeface(yaziFont);

            txtZiyaretciIsim.setText(values.get(position).n);
            txtZiyaretciTarih.setText(values.get(position).tar);
            txtZiyaretciMesaj.setText(values.get(position).yor);


        }
        catch (Exception e){
            // The anonymous class's enclosing method is getView, so that name is logged, and the
            // row is returned even if nothing was set.
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());

        }
        return vi;
    }
}
