/*
 * Lists the schedule for one of six days, numbered 12 to 17, fetched from the remote service.
 * onCreateView picks a phone or tablet layout and applies an asset font to the day labels. It then
 * marks day 12 as selected, loads it and wires each of the six day buttons. A tap runs gunSec to
 * move the selection mark, stores the day in AlarmTarih and calls veriCek with the same number.
 * veriCek shows the progress bar and starts getSCAsync; its handler ignores responses for any day
 * but AlarmTarih's, otherwise builds a fresh list and adapter for the ListView and hides the bar.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Adapter.AdapterYarismaTakvim;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.SQLlite.DBHelperAlarms;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.cI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Tab_Takvim extends Fragment {


    /**
     * Replaced with a new list for each accepted response rather than appended to, so switching
     * days never mixes rows from two days.
     */
    ArrayList<cI> modelYarismaTakvims;
    ListView listYarismaTakvim;
    AdapterYarismaTakvim adapterYarismaTakvim;

    private View v;

    /**
     * Day number as text, e.g. "14": the last tapped day. After quick taps on two days, a response
     * for a day other than this one is dropped, so a late answer cannot replace the chosen day's.
     */
    String AlarmTarih;
    DBHelperAlarms DBHelperAlarms;

    /**
     * txtgun1 to txtgun6 show the day numbers 12 to 17; gun1A to gun6A only get the font here, and
     * their text is not set in this class.
     */
    TextView txtgun1,txtgun2,txtgun3,txtgun4,txtgun5,txtgun6, gun1A, gun2A, gun3A, gun4A, gun5A, gun6A;
    /**
     * The six day buttons; gunSec's argument 1 to 6 picks which of them shows the selected image.
     */
    ImageView gun1,gun2,gun3,gun4,gun5,gun6;

    ProgressBar progressBar;

    /**
     * True only when the default locale's three-letter language code is "tur"; sent with each
     * getSCAsync call.
     */
    boolean dil = false;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Detach the cached view from its previous parent before reuse
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }

        try
        {

            // A missing "telefonMu" preference reads as true, so the phone layout is the default.
            boolean telefonMu = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("telefonMu", true);

            if (telefonMu) {

                v = inflater.inflate(R.layout.alt_tab_fragment_takvim_phone, container, false);
            } else {
                v = inflater.inflate(R.layout.alt_tab_fragment_takvim_tablet, container, false);
            }

        }


        catch (InflateException e) {

        }

        try
        {
            DBHelperAlarms = new DBHelperAlarms(getContext());

            if (Locale.getDefault().getISO3Language().equals("tur")) {
                dil = true;
            }

            // If inflation failed on a first call, v is null and this lookup throws. The catch at
            // the end logs it, none of the day buttons are wired and null is returned.
            progressBar = (ProgressBar)v.findViewById(R.id.progressBar);

            Typeface font = Typeface.createFromAsset(getContext().getAssets(),"TrumpGothicPro-Bold.otf");

            gun1 = (ImageView)v.findViewById(R.id.gun1);
            gun2 = (ImageView)v.findViewById(R.id.gun2);
            gun3 = (ImageView)v.findViewById(R.id.gun3);
            gun4 = (ImageView)v.findViewById(R.id.gun4);
            gun5 = (ImageView)v.findViewById(R.id.gun5);
            gun6 = (ImageView)v.findViewById(R.id.gun6);

            txtgun1=(TextView)v.findViewById(R.id.txtgun1);
            txtgun2 =(TextView)v.findViewById(R.id.txtgun2);
            txtgun3 =(TextView)v.findViewById(R.id.txtgun3);
            txtgun4 =(TextView)v.findViewById(R.id.txtgun4);
            txtgun5 =(TextView)v.findViewById(R.id.txtgun5);
            txtgun6 =(TextView)v.findViewById(R.id.txtgun6);

            gun1A=(TextView)v.findViewById(R.id.gun1A);
            gun2A=(TextView)v.findViewById(R.id.gun2A);
            gun3A=(TextView)v.findViewById(R.id.gun3A);
            gun4A=(TextView)v.findViewById(R.id.gun4A);
            gun5A=(TextView)v.findViewById(R.id.gun5A);
            gun6A=(TextView)v.findViewById(R.id.gun6A);

            txtgun1.setTypeface(font);
            txtgun2.setTypeface(font);
            txtgun3.setTypeface(font);
            txtgun4.setTypeface(font);
            txtgun5.setTypeface(font);
            txtgun6.setTypeface(font);

            gun1A.setTypeface(font);
            gun2A.setTypeface(font);
            gun3A.setTypeface(font);
            gun4A.setTypeface(font);
            gun5A.setTypeface(font);
            gun6A.setTypeface(font);

            Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);


            // Set before veriCek(12) so the first response passes the day check in the handler.
            // Left null, AlarmTarih.equals would throw there, the catch would log it and the list
            // would stay empty.
            AlarmTarih="12";
            txtgun1.setText("12");
            txtgun2.setText("13");
            txtgun3.setText("14");
            txtgun4.setText("15");
            txtgun5.setText("16");
            txtgun6.setText("17");

            // Day 12 starts selected to match the list loaded just below; gunSec is not called
            // here, so the other five keep whatever image the layout gives them.
            gun1.setImageResource(R.drawable.btntakvim_selected);

            listYarismaTakvim = (ListView)v.findViewById(R.id.listYarismaTakvim);

            // Runs after progressBar and listYarismaTakvim are assigned, because veriCek shows the
            // bar at once and its handler sets the adapter on the list.
            veriCek(12);

            // Each day button runs the same three steps: gunSec moves the selection mark,
            // AlarmTarih is set to the day number as text, and veriCek requests that day.
            // AlarmTarih must change before the request so that the matching response is the one
            // kept.
            gun1.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    gunSec(1);
                    AlarmTarih="12";
                    veriCek(12);
                }
            });

            gun2.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    gunSec(2);
                    AlarmTarih="13";
                    veriCek(13);
                }
            });

            gun3.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    gunSec(3);
                    AlarmTarih="14";
                    veriCek(14);
                }
            });

            gun4.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    gunSec(4);
                    AlarmTarih="15";
                    veriCek(15);
                }
            });

            gun5.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    gunSec(5);
                    AlarmTarih="16";
                    veriCek(16);
                }
            });

            gun6.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    gunSec(6);
                    AlarmTarih="17";
                    veriCek(17);
                }
            });

        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        return v;
    }

    // Marks the chosen day button as selected and resets the others
    private void gunSec(int i){
        try {
            // All six are reset first, so for i from 1 to 6 exactly one is marked afterwards; any
            // other i leaves all six unselected.
            gun1.setImageResource(R.drawable.btntakvim);
            gun2.setImageResource(R.drawable.btntakvim);
            gun3.setImageResource(R.drawable.btntakvim);
            gun4.setImageResource(R.drawable.btntakvim);
            gun5.setImageResource(R.drawable.btntakvim);
            gun6.setImageResource(R.drawable.btntakvim);

            if (i == 1)
                gun1.setImageResource(R.drawable.btntakvim_selected);
            else if (i == 2)
                gun2.setImageResource(R.drawable.btntakvim_selected);
            else if (i == 3)
                gun3.setImageResource(R.drawable.btntakvim_selected);
            else if (i == 4)
                gun4.setImageResource(R.drawable.btntakvim_selected);
            else if (i == 5)
                gun5.setImageResource(R.drawable.btntakvim_selected);
            else if (i == 6)
                gun6.setImageResource(R.drawable.btntakvim_selected);

        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }


    /**
     * gun is final because the handler captures it; it is both sent to getSCAsync and compared
     * with AlarmTarih when the response comes back.
     */
    public void veriCek(final int gun)
    {
        // Shown for every request and hidden when a response is handled without error or the
        // request fails.
        progressBar.setVisibility(View.VISIBLE);
        try {

            Service clie = new Service();

            clie.setTimeOut(5);

            clie.setUrl("https://api.festival.example/service.asmx");

            clie.eventHandler = new IWsdl2CodeEvents() {

                @Override
                public void Wsdl2CodeStartedRequest() {

                }

                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {

                    try {
                        // Example: taps on 13 then 15 set AlarmTarih to "15". The answer for 13
                        // compares "15" with "13" and returns here without touching the list or
                        // the progress bar; the answer for 15 then fills the list and hides the
                        // bar.
                        if (!AlarmTarih.equals(String.valueOf(gun)))
                            return;

                        modelYarismaTakvims = new ArrayList<>();

                        Log.i("tagAlarmTarih", AlarmTarih);
                        // The adapter receives AlarmTarih, the day of the list that is filled below.
                        adapterYarismaTakvim = new AdapterYarismaTakvim(getActivity(), modelYarismaTakvims,AlarmTarih);

                        // Unchecked cast: Data that is not a list throws ClassCastException, and
                        // null makes addAll throw. Both are logged below and the bar stays
                        // visible.
                        List<cI> donus = (List<cI>) Data;

                        modelYarismaTakvims.addAll(donus);

                        // Guards the get(0) calls against an empty response; an empty list is
                        // still attached and shows no rows.
                        if (!donus.isEmpty()) {
                            Log.e("tarihlog", donus.get(0).bt + " / " + donus.get(0).ct + " / " + donus.get(0).et + " / " + donus.get(0).pi + " / " + donus.get(0).st + " / " + donus.get(0).tt + " / " + donus.get(0).vt);
                        }

                        // Setting the new adapter replaces the previous day's rows in one step.
                        listYarismaTakvim.setAdapter(adapterYarismaTakvim);

                        progressBar.setVisibility(View.GONE);


                    } catch (Exception e) {
                        Log.e("LogTagHata", new Object() {
                        }.getClass().getEnclosingMethod().getName());
                    }
                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception ex) {
                    // The request failed or timed out: the spinner stops and the user is told.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(progressBar.getContext(), R.string.konrolSring, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void Wsdl2CodeEndedRequest() {
                }




            };

            try {
                // Only exceptions thrown while starting the call are caught here; the outcome
                // comes through the handler above.
                clie.getSCAsync(gun,dil);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

}
