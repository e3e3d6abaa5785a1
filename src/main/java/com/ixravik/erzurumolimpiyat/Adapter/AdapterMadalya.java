/*
 * Shows each mI item as a row with an image loaded from f, a text from kt and three integer counts
 * a, g and b. The image goes through an ImageLoader built with 0. The "telefonMu" preference picks
 * the phone or tablet layout, and recycled rows are reused. Binding errors are caught and logged
 * under "LogTagHata".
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
import com.ixravik.erzurumolimpiyat.service.mI;

import java.util.ArrayList;

public class AdapterMadalya extends ArrayAdapter<mI> {
	private final Context      context;
	private final ArrayList<mI>     values;
	private final LayoutInflater inflater;
	private boolean telefonMu = true; 
	 
	private final ImageLoader img_loader;
	
	public AdapterMadalya(Context context, ArrayList<mI> values) {
		super(context, -1, values); 		
		img_loader = new ImageLoader(context, 0);
		telefonMu = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("telefonMu", true);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		this.context = context;
		this.values=values;
	} 
	
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when convertView is null; a reused view gets all its fields
		// overwritten below.
		View view = convertView;
	if (telefonMu) {
		if(convertView== null) {   
			view=inflater.inflate(R.layout.item_madalya_phone, null);
	    }
	}else {
	    if(convertView== null) {
	        view=inflater.inflate(R.layout.item_madalya_tablet, null);
	    }
	}
		
		try {
			// One condensed face from assets goes on all four text views, and the image view is
			// left unstyled.
			Typeface baslikFont = Typeface.createFromAsset(context.getAssets(),
					"HelveticaNeueLTStd-LtCn.otf");	
			
			ImageView madalyaUlkeBayrak = (ImageView) view.findViewById(R.id.madalyaUlkeBayrak); 
			TextView madalyaYarismaci = (TextView) view.findViewById(R.id.madalyaYarismaci);
			TextView madalyaBronz = (TextView) view.findViewById(R.id.madalyaBronz);
			TextView madalyaGumus = (TextView) view.findViewById(R.id.madalyaGumus);
			TextView madalyaAltin = (TextView) view.findViewById(R.id.madalyaAltin);
			
	
			madalyaYarismaci.setTypeface(baslikFont);
			madalyaBronz.setTypeface(baslikFont);
			madalyaGumus.setTypeface(baslikFont);
			madalyaAltin.setTypeface(baslikFont);
			
	
			img_loader.DisplayImage(values.get(position).f, madalyaUlkeBayrak);
			madalyaYarismaci.setText(values.get(position).kt);
			// Integer.toString is needed because setText(int) would treat the number as a string
			// resource id and throw. Mapping: madalyaAltin gets a (gold), madalyaGumus gets
			// g (silver), madalyaBronz gets b (bronze).
			madalyaAltin.setText(Integer.toString(values.get(position).a));
			madalyaGumus.setText(Integer.toString(values.get(position).g));
			madalyaBronz.setText(Integer.toString(values.get(position).b));
			 
	
		} catch (Exception e) {
			// On failure the view is returned as is, so a recycled row may keep the previous
			// item's values for fields set after the error.
			Log.i("LogTagHata",
					getClass().getSimpleName()
							+ new Object() {
							}.getClass().getEnclosingMethod().getName());
		}
		return view;
	
	}
}
