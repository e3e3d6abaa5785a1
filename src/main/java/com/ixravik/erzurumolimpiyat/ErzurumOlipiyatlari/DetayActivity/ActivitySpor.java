/*
 * Shows the detail screen for one sport, picked by the int extra "ID_sporlar", and its event
 * schedule with a per-event alarm toggle. onCreate picks a phone or tablet layout from the
 * "telefonMu" preference, binds views and fonts, then starts two service requests keyed by that
 * ID. The detail callback fills the header and venue views and stores the venue id and coordinates
 * that the venue and location buttons read later. The schedule callback rebuilds the schedule list
 * into modelTakvims, and each row's alarm icon reads and writes the alarm table through
 * alarmKonrol and alarmKur. Only the schedule callbacks hide the progress bar and mask.
 */
package com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Alarm.AlarmSil;
import com.ixravik.erzurumolimpiyat.Alarm.AlarmSirala;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.SQLlite.DBHelperAlarms;
import com.ixravik.erzurumolimpiyat.Tool.ImageLoader;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.cI;
import com.ixravik.erzurumolimpiyat.service.sD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ActivitySpor extends Activity {

    /**
     * True when the default locale's ISO3 language is "tur". It is sent with both service requests
     * and picks the Turkish or English results image.
     */
    boolean dil = false;

    //----Alarm
    DBHelperAlarms DBHelperAlarms;
    //----Alarm

    ProgressBar progressBar;

    RelativeLayout backDetay;
    Typeface baslikFont, yaziFont;
    ImageLoader img_loader, img_loader_kucuk;
    TextView txtHaberBaslik, txtHaberAciklama, txtTakvim, txtTesis, txtTesisIsim;
    ImageView imgHaberResim, imgTesis, img_sonuclar;
    ImageView imgTesisButton, imgLocationButton;

    ImageView close;
    /**
     * Read from the intent extras in onCreate. If the intent has no extras, getExtras() returns
     * null and the call throws, so the catch in onCreate skips both requests and all listeners.
     */
    int ID_sporlar;
    /**
     * Filled only by the detail response, so they stay 0.0 until it arrives. The location button
     * gets its listener at that point too.
     */
    double tLat, tLog;
    /**
     * Stays 0 until the detail response arrives. It is then passed to ActivityTesis by the venue
     * button.
     */
    int tesisID = 0;
    String tResim = "";
    String tIsim = "";

    //Tablets
    boolean telefonMu = true;

    /**
     * Replaced with a new list on each schedule response. The alarm listeners and alarmKur index
     * into it by row position.
     */
    ArrayList<cI> modelTakvims;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getApplicationContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true when the preference was never written. The same flag also picks the
        // phone or tablet row layout for schedule items.
        telefonMu = settings.getBoolean("telefonMu", true);
        if (telefonMu) {
            setContentView(R.layout.activity_spor_phone);
        } else {
            setContentView(R.layout.activity_spor_tablet);
        }
        // All setup after setContentView is in one try. A missing view or asset stops the rest of
        // onCreate, and the log shows only the method name.
        try {
            if (Locale.getDefault().getISO3Language().equals("tur")) {
                dil = true;
            }

            progressBar = (ProgressBar) findViewById(R.id.progressBar);

            // Two separate loaders: this one serves the header and venue images, and
            // img_loader_kucuk serves the small icon in each schedule row.
            img_loader = new ImageLoader(this, 5);
            img_loader_kucuk = new ImageLoader(this, 2);
            DBHelperAlarms = new DBHelperAlarms(getApplicationContext());

            backDetay = (RelativeLayout) findViewById(R.id.backDetay);
            backDetay.setClickable(true);
            baslikFont = Typeface.createFromAsset(getAssets(), "TrumpGothicPro-Bold.ttf");
            yaziFont = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-LtCn.otf");

            txtTakvim = (TextView) findViewById(R.id.txtTakvim);
            txtTesis = (TextView) findViewById(R.id.txtTesis);
            txtTesisIsim = (TextView) findViewById(R.id.txtTesisIsim);
            txtHaberBaslik = (TextView) findViewById(R.id.txtHaberBaslik);
            txtHaberAciklama = (TextView) findViewById(R.id.txtHaberAciklama);
            imgHaberResim = (ImageView) findViewById(R.id.imgHaberResim);
            imgTesis = (ImageView) findViewById(R.id.imgTesis);

            //Sonuçlar
            img_sonuclar = (ImageView) findViewById(R.id.img_sonuclar);

            if (dil) {
                img_sonuclar.setImageResource(R.drawable.sonuclar_tr);
            } else {
                img_sonuclar.setImageResource(R.drawable.sonuclar_eng);
            }

            imgTesisButton = (ImageView) findViewById(R.id.imgTesisButton);
            imgLocationButton = (ImageView) findViewById(R.id.imgLocationButton);

            txtHaberBaslik.setTypeface(baslikFont);
            txtHaberAciklama.setTypeface(yaziFont);
            txtTakvim.setTypeface(baslikFont);
            txtTesis.setTypeface(baslikFont);
            txtTesisIsim.setTypeface(baslikFont);

            // getInt returns 0 if the key is absent but the extras bundle exists. That 0 is then
            // sent to both requests.
            ID_sporlar = getIntent().getExtras().getInt("ID_sporlar");

            // Both requests are started here, one after the other. Only the schedule request's
            // callbacks clear the loading mask, whichever response comes back first.
            veriCek(ID_sporlar);
            veriCekTakvim(ID_sporlar);

            img_sonuclar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The results screen gets the same sport id under the same extra key.
                    startActivity(new Intent(ActivitySpor.this, SonuclarActivity.class).putExtra("ID_sporlar", ID_sporlar));
                }
            });

            close = (ImageView) findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            // The anonymous Object's enclosing method is onCreate, so the log message is just
            // "onCreate" under the tag "LogTagHata". The exception itself is not passed to Log.e.
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

    }

    /**
     * Builds a fresh Service with a timeout of 5 and the endpoint URL, installs a callback
     * handler, then calls getSDAsync with the sport id and the language flag. Only
     * Wsdl2CodeFinished has a body. A failed request leaves the header empty and the location and
     * venue buttons without listeners.
     */
    public void veriCek(final int ID) {
        try {
            Service clie = new Service();
            clie.setTimeOut(5);
            clie.setUrl("https://api.sports-events.example/service.asmx");
            clie.eventHandler = new IWsdl2CodeEvents() {

                public void Wsdl2CodeStartedRequest() {

                }

                // The result must be a sD. Any other type throws here and only the
                // method name is logged.
                public void Wsdl2CodeFinished(String methodName, Object Data) {
                    try {
                        sD donus = (sD) Data;
                        // Html.fromHtml turns the markup in d into styled spans, so HTML tags
                        // render rather than show as text.
                        txtHaberAciklama.setText(Html.fromHtml(donus.d), TextView.BufferType.SPANNABLE);
                        txtHaberBaslik.setText(donus.t);
                        img_loader.DisplayImage(donus.p, imgHaberResim);
                        img_loader.DisplayImage(donus.vR, imgTesis);

                        txtTesisIsim.setText(donus.vA);

                        // Copied into fields because the click listeners below run later and read
                        // these values, not the response object.
                        tesisID = donus.vID;
                        tLat = donus.vLa;
                        tLog = donus.vLo;

                        // Listeners are attached only once the response arrives, so taps on either
                        // button before then do nothing.
                        imgLocationButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Builds a geo URI with the venue name as the pin label. For
                                // example, tLat 39.9, tLog 41.27 and name "Hall" give
                                // "geo:39.9,41.27?q=39.9,41.27(Hall)".
                                Uri gmmIntentUri = Uri.parse("geo:" + tLat + "," + tLog + "?q=" + tLat + "," + tLog + "(" + txtTesisIsim.getText().toString() + ")");
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                startActivity(mapIntent);
                            }
                        });
                        imgTesisButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ActivitySpor.this, ActivityTesis.class);
                                // The venue id is sent under the key "ID_sporlar", the same key
                                // this activity reads for the sport id.
                                intent.putExtra("ID_sporlar", tesisID);
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("LogTagHata", new Object() {
                        }.getClass().getEnclosingMethod().getName());
                    }

                }

                // Failures of the detail request are ignored. The mask is cleared by the schedule
                // request's callbacks instead.
                @Override
                public void Wsdl2CodeFinishedWithException(Exception ex) {

                }

                public void Wsdl2CodeEndedRequest() {

                }

            };

            try {
                // This catch covers only errors raised while starting the call. Errors in the
                // response go to the handler above.
                clie.getSDAsync(ID, dil);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Works like veriCek, but calls getSCSAsync and builds one inflated row per returned item
     * under listTakvim. onCreate passes the sport id as gunGelen.
     */
    public void veriCekTakvim(int gunGelen) {
        try {
            Service clie = new Service();
            clie.setTimeOut(5);
            clie.setUrl("https://api.sports-events.example/service.asmx");
            clie.eventHandler = new IWsdl2CodeEvents() {

                public void Wsdl2CodeStartedRequest() {

                }

                public void Wsdl2CodeFinished(String methodName, Object Data) {
                    try {
                        modelTakvims = new ArrayList<>();
                        // Unchecked cast. A non-List result throws ClassCastException and ends in
                        // the catch below.
                        List<cI> donus = (List<cI>) Data;
                        modelTakvims.addAll(donus);

                        // ---- Takvim ----------------------------------------------------------------- //
                        final LinearLayout layoutList = (LinearLayout) findViewById(R.id.listTakvim);
                        // Clears earlier rows so a repeated response replaces the list instead of
                        // appending to it.
                        layoutList.removeAllViews();
                        for (int i = 0; i < modelTakvims.size(); i++) {
                            View tool;
                            if (telefonMu) {
                                tool = getLayoutInflater().inflate(R.layout.item_yarisma_takvim_spor_phone, null, false);
                            } else {
                                tool = getLayoutInflater().inflate(R.layout.item_yarisma_takvim_spor_tablet, null, false);
                            }

                            RelativeLayout relativeL = (RelativeLayout) tool.findViewById(R.id.relativeL);
                            // Rows alternate backgrounds by index: 0, 2, 4 get colorGriItem1, and
                            // 1, 3, 5 get colorSiyah.
                            if (i % 2 == 0) {
                                relativeL.setBackgroundResource(R.color.colorGriItem1);
                            } else {
                                relativeL.setBackgroundResource(R.color.colorSiyah);
                            }

                            TextView yarismaTarih = (TextView) tool.findViewById(R.id.yarismaTarih);
                            TextView yarismaSaat = (TextView) tool.findViewById(R.id.yarismaSaat);
                            TextView yarismaIsim = (TextView) tool.findViewById(R.id.yarismaIsim);
                            TextView yarismaMekan = (TextView) tool.findViewById(R.id.yarismaMekan);
                            final ImageView alarmKur = (ImageView) tool.findViewById(R.id.alarmKur);
                            ImageView imgPnt = (ImageView) tool.findViewById(R.id.imgPnt);

                            // Each row runs a full scan of the alarm table, so building n rows
                            // reads all records n times.
                            if (alarmKonrol(modelTakvims.get(i).iD)) {
                                alarmKur.setImageResource(R.drawable.alarm);
                            } else {
                                alarmKur.setImageResource(R.drawable.alarm_n);
                            }

                            yarismaTarih.setTypeface(baslikFont);
                            yarismaSaat.setTypeface(baslikFont);
                            yarismaIsim.setTypeface(baslikFont);
                            yarismaMekan.setTypeface(yaziFont);

                            // Keeps the text of et before the first "-". For example "14:30-16:00"
                            // gives "14:30", which is later split on ":" into hour 14 and minute
                            // 30.
                            final String parcalanmisSaat = modelTakvims.get(i).et.split("-")[0];

                            // The listener needs an effectively final copy of the loop index to
                            // look the item up in modelTakvims at click time.
                            final int finalI = i;
                            alarmKur.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //Takvim bilgisi
                                    final Calendar c = Calendar.getInstance();
                                    // The current time is captured when the alarm icon is clicked,
                                    // so a screen left open compares against the time of the click.
                                    final int ay = c.get(Calendar.MONTH);
                                    final int gun = c.get(Calendar.DAY_OF_MONTH);
                                    final int saat = c.get(Calendar.HOUR_OF_DAY);
                                    final int dakika = c.get(Calendar.MINUTE);

                                    // The toggle state comes from the database at click time, not
                                    // from the icon currently shown.
                                    if (alarmKonrol(modelTakvims.get(finalI).iD)) {
                                        //alarm sil

                                        AlarmSil alarmSil = new AlarmSil(getApplicationContext());
                                        alarmSil.AlarmListAlarmSil(getApplicationContext(), modelTakvims.get(finalI).iD);
                                        alarmKur.setImageResource(R.drawable.alarm_n);

                                    } else {

                                        //Aralık ve Ocak aylarında tarih kontrolü yapılmaz
                                        if (ay == 11 || ay == 0) {
                                            alarmKur(finalI);
                                            alarmKur.setImageResource(R.drawable.alarm);

                                        } else {
                                            //Geçmiş gün/saat kontrolü
                                            // The events are in February (1), as AlarmKur sets
                                            // them, so from March to November they have passed.
                                            if (ay == 1 && Integer.parseInt(modelTakvims.get(finalI).bt.substring(0, 2)) > gun) {
                                                alarmKur(finalI);
                                                alarmKur.setImageResource(R.drawable.alarm);

                                            } else if (ay == 1 && Integer.parseInt(modelTakvims.get(finalI).bt.substring(0, 2)) == gun) {

                                                if (Integer.parseInt(parcalanmisSaat.split(":")[0]) > saat) {

                                                    alarmKur(finalI);
                                                    alarmKur.setImageResource(R.drawable.alarm);

                                                } else if (Integer.parseInt(parcalanmisSaat.split(":")[0]) == saat) {

                                                    if (Integer.parseInt(parcalanmisSaat.split(":")[1]) > dakika) {
                                                        alarmKur(finalI);
                                                        alarmKur.setImageResource(R.drawable.alarm);
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.gecmisTariihlerIcinAlarmUyari), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.gecmisTariihlerIcinAlarmUyari), Toast.LENGTH_SHORT).show();
                                                }

                                            } else {
                                                // Reached for any month from March to November, or
                                                // in February when bt's day is before today.
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.gecmisTariihlerIcinAlarmUyari), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            });

                            // The row's remaining fields are filled after the listener is wired,
                            // and the finished row is appended to the list.
                            img_loader_kucuk.DisplayImage(modelTakvims.get(i).pi, imgPnt);
                            yarismaTarih.setText(modelTakvims.get(i).bt);
                            yarismaSaat.setText(modelTakvims.get(i).et);

                            // The name line joins ct and tt with a slash.
                            yarismaIsim.setText(modelTakvims.get(i).ct + "/" + modelTakvims.get(i).tt);
                            yarismaMekan.setText(modelTakvims.get(i).vt);
                            layoutList.addView(tool);

                        }
                        // The progress bar and mask are hidden only after the schedule is built,
                        // or when that request fails. If this block throws, they stay visible.
                        progressBar.setVisibility(View.GONE);
                        LinearLayout maske = (LinearLayout) findViewById(R.id.maske);
                        maske.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.e("LogTagHata", new Object() {
                        }.getClass().getEnclosingMethod().getName());
                    }

                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception ex) {
                    // The request failed or timed out: the spinner and the mask go and the user is told.
                    progressBar.setVisibility(View.GONE);
                    // The mask is looked up again here because the success path's local variable
                    // is out of scope.
                    findViewById(R.id.maske).setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.konrolSring), Toast.LENGTH_SHORT).show();
                }

                public void Wsdl2CodeEndedRequest() {

                }

            };

            try {
                // Same error handling as in veriCek: only errors thrown while starting the request
                // are printed here.
                clie.getSCSAsync(gunGelen, dil);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }
    // ---- Takvim -------------------------------//

    //----- Alarms

    //Alarm kaydet
    private void alarmKur(int i) {

        // Opens the database before writing. Hour and minute come from et, and the day comes from
        // the first two characters of bt. For et "14:30-16:00", saatP is "14" and dakikaP is "30".
        DBHelperAlarms.openDB();

        final String parcalanmisSaat = modelTakvims.get(i).et.split("-")[0];
        String saatP = parcalanmisSaat.split(":")[0];
        String dakikaP = parcalanmisSaat.split(":")[1].substring(0, 2);

        //DB
        if (DBHelperAlarms.kaydet(modelTakvims.get(i).iD,
                Integer.parseInt(modelTakvims.get(i).bt.substring(0, 2)),
                saatP, dakikaP, modelTakvims.get(i).vt) == 1) {
        }

        // The confirmation toast shows whatever kaydet returns, because the if above has an empty
        // body.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.alarmAyarlandi), Toast.LENGTH_SHORT).show();
        // The AlarmSirala object is created with the application context and not kept.
        new AlarmSirala(getApplicationContext());

    }

    //Alarm var mı Yok mu?
    private boolean alarmKonrol(int i) {

        // Stays false when the cursor is null or no record's "ID" column equals i. The loop has no
        // early exit, so duplicate records still give true.
        boolean alarmKonrolResim = false;

        DBHelperAlarms.openDB();
        Cursor cursor = DBHelperAlarms.getAllRecords();
        if (cursor != null) {
            // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop body
            // never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(cursor.getColumnIndex("ID")) == i) {
                    alarmKonrolResim = true;
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return alarmKonrolResim;
    }
    //----- Alarms

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // override the onKeyDown() method

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity just as the close icon does. Returning true consumes the
            // key event.
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
