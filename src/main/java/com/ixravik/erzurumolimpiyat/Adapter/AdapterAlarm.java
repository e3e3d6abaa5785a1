/*
 * Renders a list of ModelAlarm items as rows showing date, time and alarm title. The "telefonMu"
 * shared preference, read once in the constructor, picks the phone or tablet row layout. Each
 * row's cancel icon removes that alarm through AlarmSil using the item's ID. It then swaps a new
 * Tab_Alarmler into R.id.main_frame4 so the list is rebuilt, and shows a toast. Failures while
 * binding or cancelling are caught and logged under "LogTagHata".
 */
package com.ixravik.erzurumolimpiyat.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Alarm.AlarmSil;
import com.ixravik.erzurumolimpiyat.Model.ModelAlarm;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.Tab.Alt_Tab4.Tab_Alarmler;

import java.util.ArrayList;

public class AdapterAlarm extends ArrayAdapter<ModelAlarm> {
	private final Context context;
	private final ArrayList<ModelAlarm> values;
	private final LayoutInflater inflater;
	/**
	 * Starts as phone layout; the constructor overwrites it from preferences, falling back to true
	 * when the key is absent.
	 */
	private boolean telefonMu = true;
	public AdapterAlarm(Context context, ArrayList<ModelAlarm> values) {
		// The -1 layout id is never used, because getView inflates its own layouts.
		super(context, -1, values);
		telefonMu = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("telefonMu", true);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView;
		// A fresh row is inflated on every call and convertView is ignored, so each row matches
		// telefonMu.
		if (telefonMu)
			rowView = inflater.inflate(R.layout.item_alarm_phone, parent, false);
		else
			rowView = inflater.inflate(R.layout.item_alarm_tablet, parent, false);
		try {

			// Both faces are loaded from assets on every call: the .otf face for the title, the
			// .ttf face for date and time.
			Typeface baslikFont = Typeface.createFromAsset(context.getAssets(),
					"TrumpGothicPro-Bold.otf");			
			Typeface yaziFont = Typeface.createFromAsset(context.getAssets(),
					"TrumpGothicPro-Bold.ttf");			

			ImageView iptalEt = (ImageView) rowView.findViewById(R.id.iptalEt);
			final TextView txtTarih = (TextView) rowView
					.findViewById(R.id.txtTarih);
			TextView txtSaat = (TextView) rowView.findViewById(R.id.txtSaat);
			TextView txtAlarm = (TextView) rowView.findViewById(R.id.txtAlarm);

			txtTarih.setTypeface(yaziFont);
			txtSaat.setTypeface(yaziFont);
			txtAlarm.setTypeface(baslikFont);

			iptalEt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						AlarmSil am=new AlarmSil(context);
						// position is final so the listener acts on this row's item, and values
						// must still hold that index when the click happens.
						am.AlarmListAlarmSil(context, values.get(position).getID());

						// The cast needs a FragmentActivity context; any other Context throws
						// ClassCastException, which the catch only logs. The alarm is removed
						// before the commit, so the rebuilt tab no longer lists it.
						FragmentManager fm = ((FragmentActivity) context)
								.getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fm.beginTransaction();

						fragmentTransaction.replace(R.id.main_frame4, new Tab_Alarmler());

						fragmentTransaction.commit();

						Toast.makeText(context, context.getResources()
								.getString(R.string.alarmSilindi),
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						// The anonymous Object's enclosing method is onClick, so that name is what
						// gets logged.
						Log.i("LogTagHata",
								new Object() {
								}.getClass().getEnclosingMethod().getName()
								+ " Adapter Alarm");
					}

				}
			});

			txtTarih.setText(values.get(position).getTarih());
			txtSaat.setText(values.get(position).getSaat());
			txtAlarm.setText(values.get(position).getAlarmBaslik());
		} catch (Exception e) {
			Log.i("LogTagHata", new Object() {
			}.getClass().getEnclosingMethod().getName() + " Adapter Alarm");
		}
		return rowView;
	}
}
