/*
 * Builds schedule rows with an alarm toggle icon, and stores alarms for them in, or removes them
 * from, the database behind DBHelperAlarms. Every row shares one day-of-month string, AlarmTarih,
 * passed to the constructor. alarmKonrol scans all stored records for the row's iD to decide which
 * icon to show and whether a tap deletes or sets an alarm. Setting goes through alarmKur, which
 * saves the iD, that day, the hour and minute of bt and the st value; deleting goes through
 * AlarmSil.
 */
package com.ixravik.erzurumolimpiyat.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Alarm.AlarmSil;
import com.ixravik.erzurumolimpiyat.Alarm.AlarmSirala;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.SQLlite.DBHelperAlarms;
import com.ixravik.erzurumolimpiyat.Tool.ImageLoader;
import com.ixravik.erzurumolimpiyat.service.cI;

import java.util.ArrayList;
import java.util.Calendar;

public class AdapterYarismaTakvim extends ArrayAdapter<cI> {

    private final Activity context;
    private final ArrayList<cI> values;
    private final LayoutInflater inflater;
    private final ImageLoader img_loader;

    /**
     * Parsed with Integer.parseInt when a tap is handled and when saving, so it must hold a plain
     * integer day such as "15".
     */
    String AlarmTarih;

    private boolean telefonMu = true;


    DBHelperAlarms DBHelperAlarms;

    public AdapterYarismaTakvim(Activity context, ArrayList<cI> values, String tarih) {
        super(context, -1, values);
        img_loader = new ImageLoader(context, 0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        telefonMu = prefs.getBoolean("telefonMu", true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.values = values;
        DBHelperAlarms = new DBHelperAlarms(context);

        AlarmTarih = tarih;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Only a null convertView is inflated; reuse stays consistent because telefonMu is fixed
        // after construction.
        if (telefonMu) {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_yarisma_takvim_phone, null);
            }

        } else {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_yarisma_takvim_tablet, null);

            }

        }
        try {

            Typeface baslikFont = Typeface.createFromAsset(context.getAssets(), "TrumpGothicPro-Bold.otf");
            Typeface yaziFont2 = Typeface.createFromAsset(context.getAssets(), "BenchNine-Regular.otf");
            Typeface yaziFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-LtCn.otf");

            TextView yarismaTarih = (TextView) vi.findViewById(R.id.yarismaTarih);
            TextView yarismaIsim = (TextView) vi.findViewById(R.id.yarismaIsim);
            TextView yarismaKategori = (TextView) vi.findViewById(R.id.yarismaKategori);
            TextView yarismaMekan = (TextView) vi.findViewById(R.id.yarismaMekan);
            final ImageView alarmKur = (ImageView) vi.findViewById(R.id.alarmKur);
            ImageView imgPnt = (ImageView) vi.findViewById(R.id.imgPnt);

            // The icon reflects the database at bind time; taps below change it directly without
            // rebinding the row.
            if (alarmKonrol(values.get(position).iD)) {
                alarmKur.setImageResource(R.drawable.alarm);
            } else {
                alarmKur.setImageResource(R.drawable.alarm_n);
            }

            yarismaTarih.setTypeface(baslikFont);
            yarismaIsim.setTypeface(baslikFont);
            yarismaKategori.setTypeface(yaziFont);
            yarismaMekan.setTypeface(yaziFont2);

            alarmKur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current time is captured when the row is clicked, so the past-time check
                    // compares against the click time.
                    Calendar cal = Calendar.getInstance();
                    final int ay = cal.get(Calendar.MONTH);
                    final int gun = cal.get(Calendar.DAY_OF_MONTH);
                    final int saat = cal.get(Calendar.HOUR_OF_DAY);
                    final int dakika = cal.get(Calendar.MINUTE);

                    // The state is checked again at click time, so the tap toggles against what is
                    // stored then, not against what the icon shows.
                    if (alarmKonrol(values.get(position).iD)) {
                        AlarmSil alarmSil = new AlarmSil(context);
                        alarmSil.AlarmListAlarmSil(context, values.get(position).iD);
                        alarmKur.setImageResource(R.drawable.alarm_n);
                    } else {


                        // Calendar.MONTH is zero-based, so 11 and 0 are December and January. In
                        // those months the alarm is set without the past-time check. The events
                        // are in February (1), as AlarmKur sets them, so from March to November
                        // they have passed.
                        if (ay != 11 && ay != 0) {

                            // Past dates and times are rejected
                            if (ay == 1 && Integer.parseInt(AlarmTarih) > gun) {
                                // AlarmTarih is a later February day than today, so the time of
                                // day does not matter: with AlarmTarih "20" and today the 15th,
                                // the alarm is set at once.
                                alarmKur(position);
                                alarmKur.setImageResource(R.drawable.alarm);


                            } else if (ay == 1 && Integer.parseInt(AlarmTarih) == gun) {
                                // Same day: the hour part of bt, such as "14" from "14:30", is
                                // compared with the current hour. These parses run at click time,
                                // outside getView's try block.
                                if (Integer.parseInt(values.get(position).bt.split(":")[0]) > saat) {
                                    alarmKur(position);
                                    alarmKur.setImageResource(R.drawable.alarm);


                                } else if (Integer.parseInt(values.get(position).bt.split(":")[0]) == saat) {
                                    // Same hour: only a strictly later minute is accepted, so for
                                    // bt "14:30" a tap at 14:10 sets the alarm and a tap at 14:30
                                    // shows the warning.
                                    if (Integer.parseInt(values.get(position).bt.split(":")[1]) > dakika) {
                                        alarmKur(position);
                                        alarmKur.setImageResource(R.drawable.alarm);


                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.gecmisTariihlerIcinAlarmUyari), Toast.LENGTH_SHORT).show();

                                    }


                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.gecmisTariihlerIcinAlarmUyari), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                // Reached when today is in February after AlarmTarih, or in any
                                // month from March to November.
                                Toast.makeText(context, context.getResources().getString(R.string.gecmisTariihlerIcinAlarmUyari), Toast.LENGTH_SHORT).show();

                            }


                        } else {

                            alarmKur(position);
                            alarmKur.setImageResource(R.drawable.alarm);

                        }

                    }
                }
            });

            img_loader.DisplayImage(values.get(position).pi, imgPnt);
            // A start equal to the end shows one value; otherwise the two are joined, so bt
            // "10:00" and et "12:00" show "10:00-12:00".
            if (TextUtils.equals(values.get(position).bt, values.get(position).et)) {

                yarismaTarih.setText(values.get(position).bt);

            } else {
                yarismaTarih.setText(values.get(position).bt + "-" + values.get(position).et);

            }


            yarismaIsim.setText(values.get(position).ct + "/" + values.get(position).tt);
            yarismaKategori.setText(values.get(position).st);
            yarismaMekan.setText(values.get(position).vt);

        } catch (Exception e) {
            // Any exception while binding is logged with the name getView, and the row is returned
            // as filled so far.
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        return vi;
    }


    /**
     * Stores an alarm for the row at position: its iD, AlarmTarih as an int, the hour and minute
     * strings of bt split at ":" and its st value. The confirmation toast shows whatever kaydet
     * returns.
     */
    private void alarmKur(int position) {
        DBHelperAlarms.openDB();
        long id;
        id = DBHelperAlarms.kaydet(values.get(position).iD, Integer.parseInt(AlarmTarih), values.get(position).bt.split(":")[0], values.get(position).bt.split(":")[1], values.get(position).st);
        if (id == 1) {

        }
        Toast.makeText(context,context.getResources().getString(R.string.alarmAyarlandi),Toast.LENGTH_SHORT).show();



       // The AlarmSirala instance is not kept; only its construction with the context happens
       // here.
       AlarmSirala alarmListAlarmSirala;
       alarmListAlarmSirala = new AlarmSirala(context);

    }


    /**
     * Returns true if any record's ID column equals alarmId. The loop does not stop at a match, so
     * each call reads every record, and it runs once per bound row and twice per tap.
     */
    private boolean alarmKonrol(int alarmId) {
        boolean alarmKonrolResim = false;
        DBHelperAlarms.openDB();

        Cursor allContacts = DBHelperAlarms.getAllRecords();

        if (allContacts != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is skipped
            // and false is returned; a null cursor also gives false.
            allContacts.moveToFirst(); //toplam veri sayisinda dönmek için

            while (!allContacts.isAfterLast()) {
                int contactId = allContacts.getInt(allContacts.getColumnIndex("ID"));
                if (contactId == alarmId) {
                    alarmKonrolResim = true;
                }
                allContacts.moveToNext();
            }
            allContacts.close();
        }

        return alarmKonrolResim;
    }


}
