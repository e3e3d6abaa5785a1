/*
 * Renders each eI item as a row with an image loaded from p and a bold title from t. The image
 * goes through an ImageLoader built with 4. Phone or tablet layout follows the "telefonMu"
 * preference read in the constructor. convertView is reused when present, and binding errors are
 * caught and logged.
 */
package com.ixravik.erzurumolimpiyat.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.Tool.ImageLoader;
import com.ixravik.erzurumolimpiyat.service.eI;

import java.util.ArrayList;

public class AdapterMekan extends ArrayAdapter<eI> {
	private final Context context;
	private final ArrayList<eI> values;
	private final LayoutInflater inflater;
	private boolean telefonMu = true;  

	private final ImageLoader img_loader;

	public AdapterMekan(Context context, ArrayList<eI> values) {
		super(context, -1, values);
		img_loader = new ImageLoader(context, 4);
		telefonMu = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("telefonMu", true);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated only when convertView is null; the image and title are reset for
		// every position.
		View view = convertView;
		if (telefonMu) {
			if (convertView == null) {
				view = inflater.inflate(
						R.layout.item_mekan_phone, null);
			}
		} else {
			if (convertView == null) {
				view = inflater.inflate(
						R.layout.item_mekan_tablet, null);
			}
		}

		try {
			
			// Faces are loaded from assets on every bind, and only the bold one is applied.
			Typeface baslikFont = Typeface.createFromAsset(context.getAssets(),
					"TrumpGothicPro-Bold.ttf");			
			Typeface yaziFont = Typeface.createFromAsset(context.getAssets(),
					"TrumpGothicPro.ttf");
			ImageView mekanResim = (ImageView) view.findViewById(R.id.mekanResim); 
			TextView mekanBaslik = (TextView)view.findViewById(R.id.mekanBaslik);
			mekanBaslik.setTypeface(baslikFont);
			// The loader fills mekanResim from p, so a reused row may briefly show its previous
			// image.
			img_loader.DisplayImage(values.get(position).p, mekanResim);
			mekanBaslik.setText(values.get(position).t);

		} catch (Exception e) {
			// The row is returned even after a failure, so the list never receives a null view.
			Log.i("LogTagHata", getClass().getSimpleName()
					+ new Object() {
					}.getClass().getEnclosingMethod().getName());
		}
		
		return view;
	}
}
