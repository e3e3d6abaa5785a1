/*
 * Builds list rows that each show a text value, a fixed icon and a tap target. Tapping a row opens
 * a yes/no dialog, and the yes button starts the dialer with that row's t value. The constructor
 * reads the "telefonMu" preference once, and getView uses it to choose the phone or tablet row
 * layout. Each getView call looks up the child views, fills them from the item at that position
 * and attaches a new click listener.
 */
package com.ixravik.erzurumolimpiyat.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.ixravik.erzurumolimpiyat.service.nI;

import java.util.ArrayList;

public class AdapterTelefonlar extends ArrayAdapter<nI> {

    private final Activity context;
    private final ArrayList<nI> values;
    private final LayoutInflater inflater;

    private boolean telefonMu = true;

    public AdapterTelefonlar(Activity context, ArrayList<nI> values) {
        // The -1 resource is not used by the getView below, which inflates its own layouts.
        super(context, -1, values);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        telefonMu = prefs.getBoolean("telefonMu",true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.values = values;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Only a null convertView is inflated and a non-null one is reused as is; this works
        // because telefonMu cannot change after construction.
        if (telefonMu) {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_acil_telefon_phone, null);
            }

        } else {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_acil_telefon_tablet, null);

            }

        }
        try {

            Typeface baslikFont = Typeface.createFromAsset(context.getAssets(), "TrumpGothicPro-Bold.ttf");

            RelativeLayout telItem = (RelativeLayout) vi.findViewById(R.id.telItem);
            TextView txtAcilTel = (TextView) vi.findViewById(R.id.txtAcilTel);
            TextView txtAcilTelNo = (TextView) vi.findViewById(R.id.txtAcilTelNo);
            ImageView imgAcilTel = (ImageView) vi.findViewById(R.id.imgAcilTel);

            txtAcilTelNo.setText(values.get(position).t);
            txtAcilTelNo.setTypeface(baslikFont);

            // Icons are chosen by row position, not by item content: positions 0 to 3 get police,
            // ambulance, fire and info in that order, so the list order must match. A position of
            // 4 or more throws ArrayIndexOutOfBoundsException, which the catch logs, and the title
            // and click listener of that row stay unset.
            int imgs[] = {R.drawable.police, R.drawable.ambulance, R.drawable.fire, R.drawable.info};

            imgAcilTel.setImageResource(imgs[position]);


            txtAcilTel.setTypeface(baslikFont);
            txtAcilTel.setText(values.get(position).n);
            telItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves both buttons, and only BUTTON_POSITIVE does anything, so
                    // the negative button just closes the dialog.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:

                                    // ACTION_DIAL opens the dialer with the number filled in but
                                    // does not place the call. values is read at click time, so
                                    // the item at that position when the user taps is the one
                                    // dialed.
                                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", values.get(position).t, null)));
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.aramaIzin)).setPositiveButton(context.getResources().getString(R.string.evet), dialogClickListener)
                            .setNegativeButton(context.getResources().getString(R.string.hayir), dialogClickListener).show();

                }
            });

        } catch (Exception e) {
            Log.i("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName() + " Adapter AdapterAcilDurum");

        }
        return vi;
    }
}
