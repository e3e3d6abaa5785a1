/*
 * Shows one venue's detail screen: a title, HTML description, picture, map and 360 buttons, and a
 * list of the events held there, each with an alarm toggle. onCreate picks a phone or tablet
 * layout from a stored flag, then starts two asynchronous service requests with the same ID from
 * the intent. veriCek fills the detail and stores the coordinates and 360 path that the map and
 * 360 buttons read later; veriCekTakvim fills modelTakvims and builds one row per event. Each
 * row's alarm icon reflects whether the alarm database holds that event's ID, as checked by
 * alarmKonrol, and tapping it deletes the alarm or, if the event is not yet past, stores it
 * through alarmKur. Only the calendar request removes the progress bar and mask.
 */
package com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity;

import android.app.Activity;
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
import com.ixravik.erzurumolimpiyat.service.vDY;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ActivityTesis extends Activity {

    /**
     * Replaced wholesale on each calendar response; row click handlers index into it by position,
     * so it must keep the same order as the rows in listTakvim.
     */
    ArrayList<cI> modelTakvims;
    /**
     * True when the device's default language has the ISO 639-2 code "tur"; it is sent with each
     * request and chooses the 360 button image.
     */
    boolean dil = false;
    TextView txtTakvim;
    RelativeLayout backDetay;
    TextView txtHaberBaslik;
    TextView txtHaberAciklama;
    ImageView imgHaberResim;
    ImageView img360;
    ImageView close;
    ImageView imgLocation;
    ProgressBar progressBar;
    Typeface baslikFont;
    Typeface yaziFont;
    /**
     * Latitude and longitude kept as text because they are only ever concatenated into the geo
     * URI; both stay null until the detail response succeeds.
     */
    String lat;
    String log;
    /**
     * Read from the default shared preferences in onCreate, true when never stored; it selects
     * both the screen layout and the layout of each calendar row.
     */
    boolean telefonMu = true;
    DBHelperAlarms DBHelperAlarms;
    /**
     * Path for the 360 view from the detail response; until that response arrives it is null and
     * the 360 button passes a null extra.
     */
    String yol360;
    ImageLoader img_loader;
    int ID_sporlar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        telefonMu = sp.getBoolean("telefonMu", true);

        if (telefonMu) {
            setContentView(R.layout.activity_tesis_phone);
        } else {
            setContentView(R.layout.activity_tesis_tablet);
        }

        // Any exception during setup lands in this catch, which logs only the method name, so
        // views bound after the failing step get no click listeners.
        try {
            if (Locale.getDefault().getISO3Language().equals("tur")) {
                dil = true;
            }

            progressBar = (ProgressBar) findViewById(R.id.progressBar);

            img_loader = new ImageLoader(this, 5);

            DBHelperAlarms = new DBHelperAlarms(getApplicationContext());
            backDetay = (RelativeLayout) findViewById(R.id.backDetay);
            backDetay.setClickable(true);
            baslikFont = Typeface.createFromAsset(getAssets(), "TrumpGothicPro-Bold.ttf");
            yaziFont = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-LtCn.otf");
            txtHaberBaslik = (TextView) findViewById(R.id.txtHaberBaslik);
            txtHaberAciklama = (TextView) findViewById(R.id.txtHaberAciklama);
            imgHaberResim = (ImageView) findViewById(R.id.imgHaberResim);
            imgLocation = (ImageView) findViewById(R.id.imgLocation);
            img360 = (ImageView) findViewById(R.id.img360);
            txtTakvim = (TextView) findViewById(R.id.txtTakvim);
            txtTakvim.setTypeface(baslikFont);
            txtHaberBaslik.setTypeface(baslikFont);
            txtHaberAciklama.setTypeface(yaziFont);

            // getInt gives 0 when the key is absent; the same ID feeds both requests below.
            ID_sporlar = getIntent().getExtras().getInt("ID_sporlar");

            // Both calls only start asynchronous requests and return at once; their results reach
            // the screen later through the event handlers.
            veriCek(ID_sporlar);
            veriCekTakvim(ID_sporlar);

            close = (ImageView) findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityTesis.this.finish();
                }
            });

            imgLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the detail (not yet arrived, or failed) there is no position.
                    if (lat == null)
                        return;
                    // The q parameter repeats the coordinates with the title in parentheses as the
                    // pin label, e.g. geo:39.9,41.2?q=39.9,41.2(Title).
                    Uri gmmIntentUri = Uri.parse("geo:" + lat + "," + log + "?q=" + lat + "," + log + "(" + txtHaberBaslik.getText().toString() + ")");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // setPackage limits the intent to the Google Maps app instead of letting the
                    // system offer a chooser.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
            });


            if (dil) {
                img360.setImageResource(R.drawable.tr_360);
            } else {
                img360.setImageResource(R.drawable.en_360);
            }

            img360.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ActivityTesis.this, Activity360.class).putExtra("link360", yol360));
                }
            });

        } catch (Exception hata) {
            // The anonymous class's enclosing method supplies the name onCreate for the log; the
            // exception itself is not logged.
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    //<editor-fold desc="veriCek">
    public void veriCek(int ID) {

        try {

            Service clie = new Service();
            clie.setTimeOut(5);
            clie.setUrl("https://api.sportsevent.example/service.asmx");
            // Only the success callback of this handler does any work, so on failure the title,
            // description, picture, coordinates and 360 path all stay unset.
            clie.eventHandler = new IWsdl2CodeEvents() {
                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {
                    try {

                        // A wrong response type, or a null hyolu, throws here before any field is
                        // set, and the catch then leaves the whole screen as it was.
                        vDY donus = (vDY) Data;
                        yol360 = donus.hyolu.toString();
                        // d holds HTML, so it is converted to styled text instead of being shown
                        // raw.
                        txtHaberAciklama.setText(Html.fromHtml(donus.d), TextView.BufferType.SPANNABLE);
                        txtHaberBaslik.setText(donus.t);
                        img_loader.DisplayImage(donus.p, imgHaberResim);
                        // Double.toString turns 39.9 into "39.9"; once lat is non-null, clicks on
                        // the map button open the map.
                        lat = Double.toString(donus.lat);
                        log = Double.toString(donus.log);

                    } catch (Exception hata) {
                        Log.e("LogTagHata", new Object() {
                        }.getClass().getEnclosingMethod().getName());
                    }
                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception ex) {

                }

                @Override
                public void Wsdl2CodeEndedRequest() {

                }

                @Override
                public void Wsdl2CodeStartedRequest() {

                }

            };
            try {
                // Exceptions thrown by the call itself are only printed, and the user is not told.
                clie.getNVDAsync(ID, dil);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception hata) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * gun receives the venue ID from onCreate, not a day. Since modelTakvims is recreated and
     * listTakvim cleared on each response, a repeated response never duplicates rows.
     */
    public void veriCekTakvim(int gun) {

        try {

            Service clie = new Service();
            clie.setTimeOut(5);
            clie.setUrl("https://api.sportsevent.example/service.asmx");
            clie.eventHandler = new IWsdl2CodeEvents() {
                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {
                    try {
                        modelTakvims = new ArrayList<cI>();
                        List<cI> donus = (List<cI>) Data;

                        modelTakvims.addAll(donus);

                        final LinearLayout layoutList = (LinearLayout) findViewById(R.id.listTakvim);
                        layoutList.removeAllViews();

                        for (int i = 0; i < modelTakvims.size(); i++) {

                            View tool;

                            if (telefonMu) {
                                tool = getLayoutInflater().inflate(R.layout.item_yarisma_takvim_tesis_phone, null, false);
                            } else {
                                tool = getLayoutInflater().inflate(R.layout.item_yarisma_takvim_tesis_tablet, null, false);
                            }

                            RelativeLayout relativeL = (RelativeLayout) tool.findViewById(R.id.relativeL);

                            // Even rows are grey and odd rows white, e.g. rows 0 and 2 grey, row 1
                            // white.
                            if (i % 2 == 0) {
                                relativeL.setBackgroundResource(R.color.colorGri);
                            } else {
                                relativeL.setBackgroundResource(R.color.colorBeyaz);
                            }

                            TextView yarismaTarih = (TextView) tool.findViewById(R.id.yarismaTarih);
                            TextView yarismaSaat = (TextView) tool.findViewById(R.id.yarismaSaat);
                            TextView yarismaIsim = (TextView) tool.findViewById(R.id.yarismaIsim);
                            TextView yarismaKategori = (TextView) tool.findViewById(R.id.yarismaKategori);

                            final ImageView alarmKur = (ImageView) tool.findViewById(R.id.alarmKur);
                            ImageView imgPnt = (ImageView) tool.findViewById(R.id.imgPnt);

                            // alarmKonrol reopens the database and scans every stored alarm once
                            // for each row built.
                            if (alarmKonrol(modelTakvims.get(i).iD)) {
                                alarmKur.setImageResource(R.drawable.alarm);
                            } else {
                                alarmKur.setImageResource(R.drawable.alarm_n);
                            }

                            // Final copy of the loop index so the click handler can find its own
                            // event in modelTakvims.
                            final int finalI = i;
                            // The start time is the part of et before the first dash, e.g.
                            // "14:30-16:00" gives "14:30"; the click handler compares its hour and
                            // minute fields.
                            String parcalanmisSaat = modelTakvims.get(i).et.split("-")[0];
                            alarmKur.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The current time is read at the click. This local gun is
                                    // the day of month and shadows the method parameter.
                                    final Calendar c = Calendar.getInstance();
                                    final int ay = c.get(Calendar.MONTH);
                                    final int gun = c.get(Calendar.DAY_OF_MONTH);
                                    final int saat = c.get(Calendar.HOUR_OF_DAY);
                                    final int dakika = c.get(Calendar.MINUTE);

                                    // The database, not the icon currently shown, decides whether
                                    // a click deletes or sets the alarm.
                                    if (alarmKonrol(modelTakvims.get(finalI).iD)) {
                                        AlarmSil alarmSil = new AlarmSil(getApplicationContext());
                                        alarmSil.AlarmListAlarmSil(getApplicationContext(), modelTakvims.get(finalI).iD);
                                        alarmKur.setImageResource(R.drawable.alarm_n);
                                    } else {
                                        // Calendar.MONTH is zero-based, so 11 and 0 are December
                                        // and January. In those months the alarm is set without
                                        // any date check. The events are in February (1), as
                                        // AlarmKur sets them, so from March to November they have
                                        // passed; in February the day of month from bt is
                                        // compared, then the hour, then the minute.
                                        if (ay != 11 && ay != 0) {

                                            // The first two characters of bt are read as a day of
                                            // month, e.g. "15" gives 15; on 10 February an event
                                            // on the 15th is set straight away.
                                            if (ay == 1 && Integer.parseInt(modelTakvims.get(finalI).bt.substring(0, 2)) > gun) {
                                                alarmKur(finalI);
                                                alarmKur.setImageResource(R.drawable.alarm);
                                            } else if (ay == 1 && Integer.parseInt(modelTakvims.get(finalI).bt.substring(0, 2)) == gun) {
                                                // Same day: the event hour decides, e.g. an event at
                                                // 14:30 is set when clicked at 13:50 and refused at
                                                // 15:00.
                                                if (Integer.parseInt(parcalanmisSaat.split(":")[0]) > saat) {
                                                    alarmKur(finalI);
                                                    alarmKur.setImageResource(R.drawable.alarm);
                                                } else if (Integer.parseInt(parcalanmisSaat.split(":")[0]) == saat) {
                                                    // Same hour: only a later minute allows the alarm,
                                                    // so an event at 14:30 clicked at exactly 14:30 gets
                                                    // the past-date warning.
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
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.gecmisTariihlerIcinAlarmUyari), Toast.LENGTH_SHORT).show();
                                            }

                                        } else {

                                            alarmKur(finalI);
                                            alarmKur.setImageResource(R.drawable.alarm);
                                        }
                                    }
                                }
                            });

                            yarismaTarih.setTypeface(baslikFont);
                            yarismaSaat.setTypeface(baslikFont);
                            yarismaIsim.setTypeface(baslikFont);

                            yarismaKategori.setTypeface(yaziFont);

                            img_loader.DisplayImage(modelTakvims.get(i).pi, imgPnt);

                            yarismaTarih.setText(modelTakvims.get(i).bt);
                            yarismaSaat.setText(modelTakvims.get(i).et);
                            yarismaIsim.setText(modelTakvims.get(i).ct + "/" + modelTakvims.get(i).tt);
                            yarismaKategori.setText(modelTakvims.get(i).st);
                            layoutList.addView(tool);
                        }

                        // Reached only after every row is built; an exception inside the loop
                        // skips this, and the spinner and mask stay visible.
                        progressBar.setVisibility(View.GONE);

                        LinearLayout maske = (LinearLayout) findViewById(R.id.maske);
                        maske.setVisibility(View.GONE);

                    } catch (Exception hata) {
                        Log.e("LogTagHata", new Object() {
                        }.getClass().getEnclosingMethod().getName());
                    }
                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception ex) {
                    // The request failed or timed out: the spinner and the mask go and the user is told.
                    progressBar.setVisibility(View.GONE);
                    findViewById(R.id.maske).setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.konrolSring), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void Wsdl2CodeEndedRequest() {

                }

                @Override
                public void Wsdl2CodeStartedRequest() {

                }

            };
            try {
                // Unlike the results screen's call, the ID comes first here and the language flag
                // second.
                clie.getSCVAsync(gun, dil);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception hata) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }
    //</editor-fold>

    //<editor-fold desc="alarmKur">
    private void alarmKur(int i) {
        // Stores the alarm for row i: the key is the event iD, the day is the first two characters
        // of bt, hour and minute come from the start of et, and vt is passed along. E.g. et
        // "09:30-11:00" gives saatP "09" and dakikaP "30", as substring(0, 2) keeps just two
        // minute characters.
        DBHelperAlarms.openDB();
        String parcalanmisSaat = modelTakvims.get(i).et.split("-")[0];
        String saatP = parcalanmisSaat.split(":")[0];
        String dakikaP = parcalanmisSaat.split(":")[1].substring(0, 2);
        long alarmKaydet = 0;
        alarmKaydet = DBHelperAlarms.kaydet(modelTakvims.get(i).iD, Integer.parseInt(modelTakvims.get(i).bt.substring(0, 2)), saatP, dakikaP, modelTakvims.get(i).vt);
        if (alarmKaydet == 1) {

        }
        // The confirmation toast appears whatever kaydet returned.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.alarmAyarlandi), Toast.LENGTH_SHORT).show();

        // The object is not kept, so only the work of its constructor takes effect.
        AlarmSirala alarmSirala = new AlarmSirala(getApplicationContext());
    }
    //</editor-fold>

    //<editor-fold desc="alarmKontrol">
    private boolean alarmKonrol(int alarmID) {
        // Becomes true as soon as any row's ID column equals alarmID, though the scan still runs
        // to the end; a null cursor leaves it false.
        boolean alarmKonrolResim = false;

        DBHelperAlarms.openDB();
        Cursor alarmler = DBHelperAlarms.getAllRecords();

        if (alarmler != null) {
            // For an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and the result is false.
            alarmler.moveToFirst();
            while (!alarmler.isAfterLast()) {
                if (alarmler.getInt(alarmler.getColumnIndex(DBHelperAlarms.ID)) == alarmID) {
                    alarmKonrolResim = true;
                }
                alarmler.moveToNext();
            }
            // The cursor is closed on each call, which matters because this runs once per row and
            // again on each alarm click.
            alarmler.close();
        }

        return alarmKonrolResim;
    }
    //</editor-fold>

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back finishes the activity directly; any other key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            handled = true;
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
