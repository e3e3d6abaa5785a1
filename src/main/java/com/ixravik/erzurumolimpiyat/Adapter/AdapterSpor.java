/*
 * Renders each sI item as a row with an image and a bold name from t. The "telefonMu" preference
 * picks the phone or tablet layout. The image goes through an ImageLoader built with 2. Rows are
 * freshly inflated each time, and there is no try/catch, so errors propagate to the list.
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
import com.ixravik.erzurumolimpiyat.service.sI;

import java.util.ArrayList;

public class AdapterSpor extends ArrayAdapter<sI> {
	private final Context context;
	private final ArrayList<sI> values;
	private final LayoutInflater inflater;
	boolean telefonMu = true;
	private final ImageLoader img_loader;
	
	public AdapterSpor(Context context, ArrayList<sI> values) {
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
		// convertView is ignored and a new row is inflated on every call.
		View rowView;
		if (telefonMu)
			rowView = inflater.inflate(R.layout.item_spor_phone, parent, false);
		else
			rowView = inflater.inflate(R.layout.item_spor_tablet, parent, false);

		Typeface baslikFont = Typeface.createFromAsset(context.getAssets(),
				"TrumpGothicPro-Bold.ttf");
		Typeface yaziFont = Typeface.createFromAsset(context.getAssets(),
				"TrumpGothicPro.ttf");

		ImageView itemSporResim = (ImageView) rowView.findViewById(R.id.itemSporResim); 
		TextView itemSporIsim = (TextView) rowView.findViewById(R.id.itemSporIsim);
		
		itemSporIsim.setTypeface(baslikFont);
		// Only the text before the first space in p reaches the loader: "x y" gives "x", and p
		// without a space is passed whole. A null p throws NullPointerException.
		img_loader.DisplayImage(values.get(position).p.split(" ")[0], itemSporResim);				
		itemSporIsim.setText(values.get(position).t);
		
		return rowView;
	}
}
