/*
 * Shows the detail of one place. onCreate picks a phone or tablet layout from the "telefonMu"
 * preference, styles the text views, reads the "ID_Mekan" extra and calls veriCek, which requests
 * the place through getEDAsync. On success the callback fills in the title, HTML description and
 * image, stores the coordinates as strings, and hides the spinner and the "maske" overlay. The
 * location button reads the stored lat and log fields to open the position in a maps app, so it
 * does nothing until a request has succeeded.
 */
package com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity;

import android.app.Activity;
import android.content.Intent;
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

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.Tool.ImageLoader;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.eD;

import java.util.Locale;

public class ActivityMekan extends Activity {
    /**
     * Holds the place id read from the "ID_Mekan" extra.
     */
    int ID_sporlar;
    ImageView close,imgHaberResim,imgLocation;
    TextView txtHaberAciklama,txtHaberBaslik;
    RelativeLayout backDetay;
    ImageLoader img_loader;
    ProgressBar progressBar;
    /**
     * These are null until the detail arrives, then hold the text form of the coordinates produced
     * by Double.toString.
     */
    String lat,log;
    /**
     * True when the default locale's ISO 639-2 code is "tur". It is sent with the request.
     */
    boolean dil=false;
    boolean telefonMu=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference must be read before setContentView because it picks the layout that the
        // later lookups search.
        telefonMu= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("telefonMu", true);
        if(telefonMu){
            setContentView(R.layout.activity_mekan_phone);
        }
        else{
            setContentView(R.layout.activity_mekan_tablet);
        }

        // Any exception from here on, for example a missing extra, skips the remaining setup and
        // is only logged under "onCreate".
        try{
            if(Locale.getDefault().getISO3Language().equals("tur")){
                dil=true;
            }
            progressBar=(ProgressBar)findViewById(R.id.progressBar);
            img_loader=new ImageLoader(this,5);
            backDetay=(RelativeLayout)findViewById(R.id.backDetay);
            backDetay.setClickable(true);
            Typeface baslikFont=Typeface.createFromAsset(getAssets(),"TrumpGothicPro-Bold.ttf");
            Typeface yaziFont=Typeface.createFromAsset(getAssets(),"HelveticaNeueLTStd-LtCn.otf");
            txtHaberBaslik=(TextView)findViewById(R.id.txtHaberBaslik);
            txtHaberAciklama=(TextView)findViewById(R.id.txtHaberAciklama);
            imgHaberResim=(ImageView)findViewById(R.id.imgHaberResim);
            imgLocation=(ImageView)findViewById(R.id.imgLocation);
            txtHaberBaslik.setTypeface(baslikFont);
            txtHaberAciklama.setTypeface(yaziFont);
            // getInt gives 0 when the key is absent.
            ID_sporlar=getIntent().getExtras().getInt("ID_Mekan");
            veriCek(ID_sporlar);

            close=(ImageView)findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            imgLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the detail (not yet arrived, or failed) there is no position.
                    if (lat == null)
                        return;
                    // With lat "39.9", log "41.27" and title "Stadium", this builds
                    // "geo:39.9,41.27?q=39.9,41.27(Stadium)", which centres the map on the point
                    // and drops a pin labelled with the title.
                    Uri gmmIntentUri = Uri.parse("geo:"+lat+","+log+"?q="+lat+","+log+"("+txtHaberBaslik.getText().toString()+")");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // setPackage sends the intent straight to the app with this package name
                    // instead of offering a chooser.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
            });

        }catch(Exception e){
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Requests the place detail for ID, passing dil along. The result arrives in eventHandler. On
     * error the mask and progress bar are hidden and a message is shown.
     */
    public void veriCek(int ID){
        try{
            Service clie= new Service();
            clie.setTimeOut(5);
            clie.setUrl("https://api.sportsevent.example/service.asmx");
            clie.eventHandler=new IWsdl2CodeEvents() {
                @Override
                public void Wsdl2CodeStartedRequest() {
                }

                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {
                    try{
                        // Data must be an eD; any other type throws and is only logged.
                        eD donus=(eD) Data;
                        // Html.fromHtml turns the description's HTML into styled text.
                        txtHaberAciklama.setText(Html.fromHtml(donus.d), TextView.BufferType.SPANNABLE);
                        txtHaberBaslik.setText(donus.t);
                        img_loader.DisplayImage(donus.p, imgHaberResim);
                        // The position is stored only here, which is what enables the location
                        // button.
                        lat= Double.toString(donus.lat);
                        log= Double.toString(donus.log);
                        progressBar.setVisibility(View.GONE);
                        // The mask is hidden last, so an exception earlier in this block leaves it
                        // covering the screen.
                        LinearLayout maske=(LinearLayout)findViewById(R.id.maske);
                        maske.setVisibility(View.GONE);
                    }catch(Exception e){
                        Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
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
            };
            try {
                // A failure to send the request only prints a stack trace, and the spinner and
                // mask stay visible.
                clie.getEDAsync(ID, dil);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch(Exception e){
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }

    }

    /**
     * The back key closes the activity and other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
