/*
 * Renders each hI item as a news row with an image loaded from p, a title from t and a date text
 * from ta. The "telefonMu" preference picks the phone or tablet layout. The image goes through an
 * ImageLoader built with 2. There is no try/catch here, so any failure propagates to the list
 * view.
 */
package com.ixravik.erzurumolimpiyat.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.Tool.ImageLoader;
import com.ixravik.erzurumolimpiyat.service.hI;

import java.util.ArrayList;

public class AdapterHaber extends ArrayAdapter<hI> {
	private final Context context;
	private final ArrayList<hI> values;
	private final LayoutInflater inflater;
	private boolean telefonMu = true;

	private final ImageLoader img_loader;
	
	public AdapterHaber(Context context, ArrayList<hI> values) {
		super(context, -1, values);
		img_loader = new ImageLoader(context, 2);
		telefonMu = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("telefonMu", true);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored.
		View rowView;
		if (telefonMu)
			rowView = inflater.inflate(R.layout.item_haber_phone, parent, false);
		else
			rowView = inflater.inflate(R.layout.item_haber_tablet, parent,
					false);

		// Both faces are loaded from assets on every call: the bold face for the title, the
		// regular face for the date.
		Typeface baslikFont = Typeface.createFromAsset(context.getAssets(),
				"TrumpGothicPro-Bold.ttf");
		Typeface yaziFont = Typeface.createFromAsset(context.getAssets(),
				"TrumpGothicPro.ttf");

		ImageView itemHaberResim = (ImageView) rowView.findViewById(R.id.itemHaberResim); 
		TextView itemHaberBaslik = (TextView) rowView.findViewById(R.id.itemHaberBaslik);
		TextView txtTarih = (TextView) rowView.findViewById(R.id.txtTarih);
		
		txtTarih.setTypeface(yaziFont);
		itemHaberBaslik.setTypeface(baslikFont);
		
		txtTarih.setText(values.get(position).ta);
		img_loader.DisplayImage(values.get(position).p, itemHaberResim);		
		itemHaberBaslik.setText(values.get(position).t);

		return rowView;
	}
}
