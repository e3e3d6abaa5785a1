/*
 * Shows the detail of one news item. onCreate picks a phone or tablet layout from the "telefonMu"
 * preference, applies typefaces from assets, reads the "ID_haberler" extra and calls veriCek.
 * veriCek sends a service request whose callback fills in the title, date, HTML body, main image
 * and share link. When the item has photos, bayraklariDoldur adds a horizontal row of thumbnails,
 * and each thumbnail opens a dialog with the large image and a share button. The layout choice
 * made once in onCreate also picks the layouts for the gallery items and the dialog, and nearly
 * every step catches its exceptions and only logs the name of the method it was in.
 */
package com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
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
import com.ixravik.erzurumolimpiyat.service.VectorLabelEntry;
import com.ixravik.erzurumolimpiyat.service.NewsDetail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ActivityHaber extends Activity {
    /**
     * Holds the news id read from the "ID_haberler" extra.
     */
    int ID_sporlar;
    ImageView close,imgHaberResim,imgShare;
    TextView txtHaberGaleri,txtHaberAciklama,txtHaberBaslik,txtHaberTarih;
    RelativeLayout backDetay;
    /**
     * img_loader fills the main image and the full-size gallery image, while img_loader_kucuk
     * fills the gallery thumbnails.
     */
    ImageLoader img_loader,img_loader_kucuk;
    ProgressBar progressBar;
    /**
     * Stays empty until Wsdl2CodeFinished stores the item's link, so sharing before the detail
     * arrives sends empty text.
     */
    String haberUrl="";
    /**
     * True when the default locale's ISO 639-2 language code is "tur". It is passed to the service
     * with the request.
     */
    boolean dil=false;
    /**
     * Defaults to true when the preference has never been written, which selects the phone
     * layouts.
     */
    boolean telefonMu=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference has to be read before setContentView because it decides which layout the
        // later findViewById calls search.
        telefonMu= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("telefonMu", true);
        if(telefonMu){
            setContentView(R.layout.activity_haber_phone);
        }
        else{
            setContentView(R.layout.activity_haber_tablet);
        }

        // Everything after setContentView shares one try block, so a failure such as a missing
        // extra skips every later step, including the close and share listeners, and is only
        // logged.
        try{
            if(Locale.getDefault().getISO3Language().equals("tur")){
                dil=true;
            }
            progressBar=(ProgressBar)findViewById(R.id.progressBar);
            img_loader=new ImageLoader(this,5);
            img_loader_kucuk=new ImageLoader(this,2);
            backDetay=(RelativeLayout)findViewById(R.id.backDetay);
            // A clickable view consumes touches even without a listener.
            backDetay.setClickable(true);
            Typeface baslikFont=Typeface.createFromAsset(getAssets(),"TrumpGothicPro-Bold.ttf");
            Typeface yaziFont2=Typeface.createFromAsset(getAssets(),"TrumpGothicPro.ttf");
            Typeface yaziFont=Typeface.createFromAsset(getAssets(),"HelveticaNeueLTStd-LtCn.otf");
            txtHaberGaleri=(TextView)findViewById(R.id.txtHaberGaleri);
            txtHaberBaslik=(TextView)findViewById(R.id.txtHaberBaslik);
            txtHaberAciklama=(TextView)findViewById(R.id.txtHaberAciklama);
            txtHaberTarih=(TextView)findViewById(R.id.txtHaberTarih);
            imgHaberResim=(ImageView)findViewById(R.id.imgHaberResim);
            imgShare=(ImageView)findViewById(R.id.imgShare);
            txtHaberBaslik.setTypeface(baslikFont);
            txtHaberGaleri.setTypeface(baslikFont);
            txtHaberTarih.setTypeface(yaziFont2);
            txtHaberAciklama.setTypeface(yaziFont);
            // getInt returns 0 when the key is absent, while a missing extras bundle throws and
            // ends up in the catch below.
            ID_sporlar=getIntent().getExtras().getInt("ID_haberler");
            veriCek(ID_sporlar);

            close=(ImageView)findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent (Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra (Intent.EXTRA_TEXT, haberUrl);
                    // The subject line is fixed English text whatever the value of dil.
                    intent.putExtra (android.content.Intent.EXTRA_SUBJECT, "Check out this site!");
                    startActivity(Intent.createChooser(intent, "Share"));
                }
            });

        }catch(Exception e){
            // The empty anonymous class exists only so getEnclosingMethod can report the method
            // that contains it, here "onCreate". The exception itself is not logged.
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Requests the news detail for ID, passing dil along. The result arrives in eventHandler. On
     * error the progress bar is hidden and a message is shown.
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
                        // Data must be a NewsDetail, otherwise the cast throws and the error is
                        // only logged.
                        NewsDetail donus=(NewsDetail) Data;
                        haberUrl=donus.link;
                        // Html.fromHtml turns the HTML tags in the description into styled spans.
                        txtHaberAciklama.setText(Html.fromHtml(donus.d), TextView.BufferType.SPANNABLE);
                        txtHaberBaslik.setText(donus.t);
                        txtHaberTarih.setText(donus.ta);
                        img_loader.DisplayImage(donus.p, imgHaberResim);
                        // The spinner is hidden only after the fields above are filled, so an
                        // exception in any of them leaves it spinning.
                        progressBar.setVisibility(View.GONE);
                        // The gallery heading and row stay hidden when the photo list is empty.
                        if(donus.pL.size()!=0){
                            txtHaberGaleri.setVisibility(View.VISIBLE);
                            bayraklariDoldur(donus.pL);
                        }
                    }catch(Exception e){
                        Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
                    }
                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception ex) {
                    // The request failed or timed out: the spinner stops and the user is told.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.konrolSring), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void Wsdl2CodeEndedRequest() {
                }
            };
            try {
                clie.getHDAsync(ID, dil);
            } catch (Exception e) {
                // The log tag records "veriCek" and the stack trace goes to standard error.
                Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
                e.printStackTrace();
            }
        }catch(Exception e){
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }

    }
    /**
     * Adds one gallery item per entry of resimler, showing the tp image as a thumbnail. Tapping a
     * thumbnail opens a dialog with that entry's lp image and a button that shares the image as a
     * JPEG.
     */
    private void bayraklariDoldur(final VectorLabelEntry resimler) {
        try{
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll);
            horizontalScrollView.setVisibility(View.VISIBLE);
            // An x offset of 0 puts the horizontal row back at its start.
            horizontalScrollView.scrollTo(0, horizontalScrollView.getBottom());
            LinearLayout layoutList = (LinearLayout) findViewById(R.id.linearHorizontal);
            // Existing items are cleared first, so a second call replaces the row instead of
            // adding to it.
            layoutList.removeAllViews();
            for (int i = 0; i < resimler.size(); i++) {
                View itemView;
                if(telefonMu){
                    itemView = getLayoutInflater().inflate(R.layout.item_detay_haber_galeri_phone, null, false);
                }
                else{
                    itemView = getLayoutInflater().inflate(R.layout.item_detay_haber_galeri_tablet, null, false);
                }
                ImageView img_channellogo = (ImageView) itemView.findViewById(R.id.imgUlkeByrak);
                img_loader_kucuk.DisplayImageFIT(resimler.get(i).tp, img_channellogo);
                // The listener below needs an effectively final copy of the loop index to know
                // which entry it belongs to.
                final int finalI = i;
                img_channellogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(ActivityHaber.this);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        // Android requires window features to be requested before content is set,
                        // so this must stay above setContentView.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if(telefonMu){
                            dialog.setContentView(R.layout.dialog_galeri_detay_phone);
                        }
                        else{
                            dialog.setContentView(R.layout.dialog_galeri_detay_tablet);
                        }

                        final ImageView galeriDetay=(ImageView)dialog.findViewById(R.id.galeriDetay);
                        // The large image is loaded into the dialog while it is being shown, and
                        // sharing only works once it has arrived.
                        img_loader.DisplayImage(resimler.get(finalI).lp, galeriDetay);
                        galeriDetay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // This share button belongs to the dialog and hides the activity's field
                        // of the same name.
                        ImageView imgShare=(ImageView)dialog.findViewById(R.id.imgShare);
                        imgShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    // If the image is not yet loaded, or the drawable is not a
                                    // BitmapDrawable, this line throws and the outer catch only
                                    // logs.
                                    Bitmap bitmap = ((BitmapDrawable) galeriDetay.getDrawable()).getBitmap();
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("image/jpeg");
                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    // Quality 100 is the maximum for JPEG compression, so the file
                                    // size is not traded for quality.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                    // The file name is fixed, so each share overwrites the file
                                    // written by the previous one.
                                    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                                    try {
                                        // createNewFile returns false when the file already
                                        // exists, and the stream below overwrites the file in that
                                        // case.
                                        f.createNewFile();
                                        FileOutputStream fo = new FileOutputStream(f);
                                        try {
                                            fo.write(bytes.toByteArray());
                                        } finally {
                                            // The finally block closes the stream even when the
                                            // write throws.
                                            fo.close();
                                        }
                                    } catch (IOException e) {
                                        // Without the file there is nothing to share.
                                        e.printStackTrace();
                                        return;
                                    }
                                    // The file goes out through the app's FileProvider, readable
                                    // by the app that receives it.
                                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ActivityHaber.this, getPackageName() + ".fileprovider", f));
                                    // getUriForFile throws when no declared provider has this
                                    // authority or its paths do not cover f, and the catch below
                                    // then only logs.
                                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(share, "Share Image"));
                                }catch(Exception e){
                                    Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
                                }

                            }
                        });
                        dialog.show();
                    }
                });
                layoutList.addView(itemView);
            }
        }catch(Exception e){
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }

    }

    /**
     * The back key closes the activity and every other key gets the default handling.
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
