/*
 * Shows a weather screen with a looping background video, the current day's icon, description,
 * minimum and maximum temperatures and date, and a horizontal strip with one card per following
 * entry. onCreateView inflates a phone or tablet layout chosen by a stored preference, binds the
 * views and font, and then calls veriCek, which starts a service request. When the request
 * finishes, the first element of the returned list fills the main panel through resimSec and the
 * day and month name arrays. Every later element becomes a card built with resimSecI and gunSecI.
 * The callback reads the view fields bound in onCreateView, so veriCek has to run after they are
 * set.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab4;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.wI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Tab_Hava_Durumu extends Fragment {
    /**
     * Kept so a view from an earlier call can be reused when inflation below throws; it must then
     * be detached first, because a view that still has a parent cannot be added to a new
     * container.
     */
    private View v;
    TextView txtMax, txtMin;
    VideoView backVideo;
    TextView txtSecilenGun, txtErzurum;
    ImageView imgGunHavaDurum;
    /**
     * Collects the items from the service response. It is re-created in each onCreateView before
     * veriCek runs, so index 0 is the first item of the first response after the view was built.
     */
    ArrayList<wI> arrayListHavaDurumu;
    TextView textView2;
    TextView textView3;
    TextView txtGunHavaDurum;
    Typeface baslikFont;
    /**
     * Read from preferences in onCreateView and read again in the callback, so the strip cards use
     * the same phone or tablet variant as the screen.
     */
    boolean telefonMu;
    /**
     * Set to the current time in onCreateView, so if parsing the first item's date fails, the
     * heading falls back to the current day.
     */
    Date convertedDate;
    /**
     * Pattern used only to parse the first item's ta field for the heading. The strip cards parse
     * with their own pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    boolean dil = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(!(v==null)){
            ViewGroup parent= (ViewGroup) v.getParent();
            if(!(parent==null))
                parent.removeView(v);
        }
        try {
            SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(getContext());
            // The default of true means the phone layout is used whenever the key was never
            // written.
            telefonMu=sharedPref.getBoolean("telefonMu", true);
            if (telefonMu) {
                v = inflater.inflate(R.layout.alt_tab_fragment_hava_durumu_phone, container, false);
            } else {
                v = inflater.inflate(R.layout.alt_tab_fragment_hava_durumu_tablet, container, false);
            }
        }
        catch (InflateException e){

        }
        try{
            // getISO3Language returns a three-letter code, so only a Turkish default locale sets
            // dil.
            if(Locale.getDefault().getISO3Language().equals("tur")){
                dil = true;
            }
            arrayListHavaDurumu = new ArrayList<>();

            backVideo=(VideoView)v.findViewById(R.id.backVideo);
            // Builds an android.resource URI from the package name and the raw resource id, so the
            // video plays from the APK without a file path.
            backVideo.setVideoPath("android.resource://"+getContext().getPackageName()+"/"+R.raw.arka_video);
            backVideo.start();

            // Restarting on completion makes the background video loop endlessly.
            backVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer mp){
                    backVideo.start();
                }
            });

            txtMin = (TextView) v.findViewById(R.id.txtMin);
            txtMax = (TextView) v.findViewById(R.id.txtMax);
            txtSecilenGun = (TextView) v.findViewById(R.id.txtSecilenGun);
            txtErzurum = (TextView) v.findViewById(R.id.txtErzurum);
            imgGunHavaDurum = (ImageView) v.findViewById(R.id.imgGunHavaDurum);
            textView2 = (TextView)v.findViewById(R.id.textView2);
            textView3 = (TextView)v.findViewById(R.id.textView3);
            txtGunHavaDurum = (TextView)v.findViewById(R.id.txtGunHavaDurum);

            // One Typeface instance is loaded from assets and shared by the heading views and
            // every strip card created later.
            baslikFont = Typeface.createFromAsset(getActivity().getAssets(),"TrumpGothicPro-Bold.otf");
            txtMin.setTypeface(baslikFont);
            txtMax.setTypeface(baslikFont);
            textView2.setTypeface(baslikFont);
            textView3.setTypeface(baslikFont);
            txtSecilenGun.setTypeface(baslikFont);
            txtErzurum.setTypeface(baslikFont);
            txtGunHavaDurum.setTypeface(baslikFont);

            // Gives convertedDate a current value before the request, for the parse-failure
            // fallback in the callback.
            convertedDate = new Date();

            // Runs last because the callback writes into the views and reads the font bound just
            // above.
            veriCek();
        }
        catch (Exception e){
            // The empty anonymous class is declared inside this method, so
            // getEnclosingMethod().getName() logs "onCreateView" without hard-coding the name. The
            // view is still returned, possibly partly set up.
            Log.e("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName());
        }
        return v;
    }

    // Maps a weather code to its icon and shows the matching description
    private int resimSec(int id){
        try{
            // The order of this array is what the branches below index into. For example, index 4
            // is the description used by the second night group, and index 1 is shared with the
            // fallback branch.
            String[]havaDurumu=new String[]{getContext().getResources().getString(R.string.ruzgarli), getResources().getString(R.string.bulutlu), getResources().getString(R.string.parcaliBulutlu), getResources().getString(R.string.gece), getResources().getString(R.string.geceBulutlu),getResources().getString(R.string.gunesli),getResources().getString(R.string.karlaKarisik),getResources().getString(R.string.gokGurultulu),getResources().getString(R.string.karYagisli),getResources().getString(R.string.yagisli),getResources().getString(R.string.saganak),getResources().getString(R.string.gokGurultuluSagnak)};

            // Groups of numeric codes share one drawable and one description. For example, code 21
            // falls in this first group, giving the ruzgarli drawable and havaDurumu[0].
            if(id==1||id==2||id==20||id==21||id==22||id==23||id==24||id==25||id==8||id==9){
                id = R.drawable.ruzgarli;
                txtGunHavaDurum.setText(havaDurumu[0]);
            }
            else if(id==26||id==28){
                id = R.drawable.bulutlu;
                txtGunHavaDurum.setText(havaDurumu[1]);
            }
            else if(id==30||id==44){
                id = R.drawable.parcalibulutlu;
                txtGunHavaDurum.setText(havaDurumu[2]);
            }
            else if(id==31||id==33){
                id = R.drawable.gece;
                txtGunHavaDurum.setText(havaDurumu[3]);
            }
            else if(id==27||id==29){
                // Uses the same drawable as the group above but a different description, so these
                // two groups look alike and read differently.
                id = R.drawable.gece;
                txtGunHavaDurum.setText(havaDurumu[4]);
            }
            else if(id==32||id==34||id==36){
                id = R.drawable.gunesli;
                txtGunHavaDurum.setText(havaDurumu[5]);
            }
            else if(id==35||id==42||id==5||id==7){
                id = R.drawable.karlakarisikyagmur;
                txtGunHavaDurum.setText(havaDurumu[6]);
            }
            else if(id==37||id==38||id==39||id==3||id==4){
                id = R.drawable.gokgurultulu;
                txtGunHavaDurum.setText(havaDurumu[7]);
            }
            else if(id==13||id==14||id==15||id==16||id==41||id==43||id==17||id==46){
                id = R.drawable.karyagisli;
                txtGunHavaDurum.setText(havaDurumu[8]);
            }
            else if(id==12||id==11){
                id = R.drawable.yagmurlu;
                txtGunHavaDurum.setText(havaDurumu[9]);
            }
            else if(id==6||id==10||id==18||id==19){
                id = R.drawable.saganakyagisli;
                txtGunHavaDurum.setText(havaDurumu[10]);
            }
            else if(id==40||id==47||id==45){
                id = R.drawable.gokgurultulusaganak;
                txtGunHavaDurum.setText(havaDurumu[11]);
            }
            else{
                id = R.drawable.bulutlu;
                txtGunHavaDurum.setText(havaDurumu[1]);
            }
        }
        catch (Exception e){
            Log.i("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName()+"12");
        }
        // The parameter is overwritten with the drawable resource id, and that id is what the
        // caller passes to setImageResource.
        return id;
    }

    /**
     * Sets up a Service client, attaches the event handler, and then starts the request. Only the
     * finished callback does any work. The started, exception and ended callbacks are empty, so a
     * failed request leaves the views as inflated.
     */
    public void veriCek(){
        try{
            Service clie = new Service();
            clie.setTimeOut(5);
            clie.setUrl("https://api.sports-event.example/service.asmx");


            // The handler is assigned before getWLAsync is called, so it is already in place when
            // the request starts.
            clie.eventHandler = new IWsdl2CodeEvents() {
                @Override
                public void Wsdl2CodeStartedRequest() {
                }

                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {


                    try{
                        // The unchecked cast assumes the service delivers a List of wI. Anything
                        // else throws ClassCastException, which the outer catch logs.
                        List<wI>donus=(List<wI>)Data;
                        arrayListHavaDurumu.addAll(donus);
                        try{
                            // t is parsed as an int. A non-numeric value throws
                            // NumberFormatException, which is caught below and ends the callback
                            // before the strip is built.
                            imgGunHavaDurum.setImageResource(resimSec(Integer.parseInt(arrayListHavaDurumu.get(0).t)));
                            txtMin.setText(Integer.toString(arrayListHavaDurumu.get(0).mins)+"°C");
                            txtMax.setText(Integer.toString(arrayListHavaDurumu.get(0).maxs)+"°C");
                            try {
                                // A ParseException only prints a trace. convertedDate then keeps
                                // its earlier value, and the heading is still built from it.
                                convertedDate = dateFormat.parse(arrayListHavaDurumu.get(0).ta);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Both indexes start at 0, so a token that matches nothing below gives
                            // Sunday and January.
                            int gun = 0,ay=0;
                            // Sunday-first order, matching the values 0 to 6 assigned to gun
                            // below. The monts array is January-first, matching ay 0 to 11.
                            String[] days = new String[] {getContext().getResources().getString(R.string.Pazar),getResources().getString(R.string.Pazartesi),getResources().getString(R.string.Salı),getResources().getString(R.string.Çarşamba),getResources().getString(R.string.Perşembe),getResources().getString(R.string.Cuma),getResources().getString(R.string.Cumartesi)};
                            String[] monts = new String[] {getContext().getResources().getString(R.string.Ocak),getContext().getResources().getString(R.string.Subat),getContext().getResources().getString(R.string.Mart),getContext().getResources().getString(R.string.Nisan),getContext().getResources().getString(R.string.Mayis),getContext().getResources().getString(R.string.Haziran),getContext().getResources().getString(R.string.Temmuz),getContext().getResources().getString(R.string.Agustos),getContext().getResources().getString(R.string.Eylul),getContext().getResources().getString(R.string.Ekim),getContext().getResources().getString(R.string.Kasim),getContext().getResources().getString(R.string.Aralik)};

                            // Date.toString uses fixed English abbreviations in the form "EEE MMM
                            // dd HH:mm:ss zzz yyyy". Token 0 is therefore the weekday, token 1 the
                            // month and token 2 the two-digit day of month.
                            if(convertedDate.toString().split(" ")[0].equals("Sun")){
                                gun =0;
                            }
                            else if(convertedDate.toString().split(" ")[0].equals("Mon")){
                                gun =1;
                            }
                            else if(convertedDate.toString().split(" ")[0].equals("Tue")){
                                gun =2;
                            }
                            else if(convertedDate.toString().split(" ")[0].equals("Wed")){
                                gun =3;
                            }
                            else if(convertedDate.toString().split(" ")[0].equals("Thu")){
                                gun =4;
                            }
                            else if(convertedDate.toString().split(" ")[0].equals("Fri")){
                                gun =5;
                            }
                            else if(convertedDate.toString().split(" ")[0].equals("Sat")){
                                gun =6;
                            }

                            if(convertedDate.toString().split(" ")[1].equals("Jan")){
                                ay =0;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Feb")){
                                ay =1;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Mar")){
                                ay =2;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Apr")){
                                ay =3;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("May")){
                                ay =4;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Jun")){
                                ay =5;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Jul")){
                                ay =6;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Aug")){
                                ay =7;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Sep")){
                                ay =8;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Oct")){
                                ay =9;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Nov")){
                                ay =10;
                            }
                            else if(convertedDate.toString().split(" ")[1].equals("Dec")){
                                ay =11;
                            }
                            // For example, a toString starting "Wed Feb" with day token "09" gives
                            // gun 3 and ay 1, so the label is days[3] + "," + monts[1] + " 09".
                            txtSecilenGun.setText(days[gun]+","+monts[ay]+" "+convertedDate.toString().split(" ")[2]);

                        }
                        catch (Exception e){
                            Log.e("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName());
                            // Returning here skips the strip entirely when the heading could not
                            // be filled.
                            return;
                        }
                        try{
                            HorizontalScrollView horizontalScrollView=(HorizontalScrollView)v.findViewById(R.id.horizontal_scroll);
                            // x is set to 0, which moves the strip back to its start.
                            horizontalScrollView.scrollTo(0,horizontalScrollView.getBottom());
                            LinearLayout layoutList=(LinearLayout)v.findViewById(R.id.linearHorizontal);
                            // Clears the cards from any earlier response, so a repeated callback
                            // does not append duplicates.
                            layoutList.removeAllViews();
                            // Starts at 1 because element 0 is already shown in the main panel. A
                            // one-item list therefore produces no cards.
                            for(int i=1;i<donus.size();i++){
                                View tool;
                                if(telefonMu){
                                     // The card is inflated with no parent and is attached by
                                     // addView at the end of the loop. These local txtMax and
                                     // txtMin shadow the fields, so only the card's own views
                                     // change.
                                     tool=getLayoutInflater(null).inflate(R.layout.item_hava_durum_phone, null,false);
                                }
                                else{
                                     tool=getLayoutInflater(null).inflate(R.layout.item_hava_durum_tablet, null,false);
                                }

                                ImageView imgHavaDurumu=(ImageView)tool.findViewById(R.id.imgHavaDurumu);
                                TextView txtHavaDurumuIsim=(TextView)tool.findViewById(R.id.txtHavaDurumuIsim);
                                TextView txtMax=(TextView)tool.findViewById(R.id.txtMax);
                                TextView txtMin=(TextView)tool.findViewById(R.id.txtMin);

                                txtHavaDurumuIsim.setTypeface(baslikFont);
                                txtMax.setTypeface(baslikFont);
                                txtMin.setTypeface(baslikFont);

                                // Strip items are parsed as year-month-day.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = null;
                                try {
                                    date = format.parse(donus.get(i).ta);
                                    // gunSecI receives the Date.toString text and reads its
                                    // weekday token. On ParseException the card keeps the name
                                    // text from its layout.
                                    txtHavaDurumuIsim.setText(gunSecI(date.toString()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Uses the variant without text, because a card has no description
                                // view and setting txtGunHavaDurum here would overwrite the main
                                // panel.
                                imgHavaDurumu.setImageResource(resimSecI(Integer.parseInt(donus.get(i).t)));
                                txtMax.setText(Integer.toString(donus.get(i).maxs)+"°C");
                                txtMin.setText(Integer.toString(donus.get(i).mins)+"°C");
                                layoutList.addView(tool);
                            }
                        }
                        catch (Exception e6){
                            Log.i("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName()+"adad");

                        }
                    }
                    catch (Exception e){
                        Log.e("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName());
                    }

                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception ex) {

                }

                @Override
                public void Wsdl2CodeEndedRequest() {
                }
            };
            try {


                // Any exception thrown while starting the request is printed here and does not
                // reach the outer catch.
                clie.getWLAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e){
            Log.e("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Same code groups and fallback as resimSec, but only returns the drawable id and touches no
     * views. Keep the two mappings in step when codes change.
     */
    private int resimSecI(int id){

            if(id==1||id==2||id==20||id==21||id==22||id==23||id==24||id==25||id==8||id==9){
                id = R.drawable.ruzgarli;
            }
            else if(id==26||id==28){
                id = R.drawable.bulutlu;
            }
            else if(id==30||id==44){
                id = R.drawable.parcalibulutlu;
            }
            else if(id==31||id==33){
                id = R.drawable.gece;
            }
            else if(id==27||id==29){
                id = R.drawable.gece;
            }
            else if(id==32||id==34||id==36){
                id = R.drawable.gunesli;
            }
            else if(id==35||id==42||id==5||id==7){
                id = R.drawable.karlakarisikyagmur;
            }
            else if(id==37||id==38||id==39||id==3||id==4){
                id = R.drawable.gokgurultulu;
            }
            else if(id==13||id==14||id==15||id==16||id==41||id==43||id==17||id==46){
                id = R.drawable.karyagisli;
            }
            else if(id==12||id==11){
                id = R.drawable.yagmurlu;
            }
            else if(id==6||id==10||id==18||id==19){
                id = R.drawable.saganakyagisli;
            }
            else if(id==40||id==47||id==45){
                id = R.drawable.gokgurultulusaganak;
            }
            else{
                id = R.drawable.bulutlu;
            }


        return id;
    }

    /**
     * Turns a Date.toString text into a full localized weekday name by its first token. For
     * example, "Fri ..." gives gun 5 and R.string.Cuma.
     */
    private String gunSec(String tarih) {
        try {
            int gun = 0;
            String[] days = new String[]{getContext().getResources().getString(R.string.Pazar), getResources().getString(R.string.Pazartesi), getResources().getString(R.string.Salı), getResources().getString(R.string.Çarşamba), getResources().getString(R.string.Perşembe), getResources().getString(R.string.Cuma), getResources().getString(R.string.Cumartesi)};

            // The tarih.toString() call returns the String itself, so the split works on the input
            // text directly.
            if (tarih.toString().split(" ")[0].equals("Sun")) {
                gun = 0;
            } else if (tarih.toString().split(" ")[0].equals("Mon")) {
                gun = 1;
            } else if (tarih.toString().split(" ")[0].equals("Tue")) {
                gun = 2;
            } else if (tarih.toString().split(" ")[0].equals("Wed")) {
                gun = 3;
            } else if (tarih.toString().split(" ")[0].equals("Thu")) {
                gun = 4;
            } else if (tarih.toString().split(" ")[0].equals("Fri")) {
                gun = 5;
            } else if (tarih.toString().split(" ")[0].equals("Sat")) {
                gun = 6;
            }
            // A first token that matches nothing leaves gun at 0, giving the Sunday entry.
            tarih = days[gun];
        }
        catch (Exception e){
            Log.e("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName());
        }
        // If anything throws, for example when getContext() returns null after the fragment is
        // detached, the input text is returned as it came in.
        return tarih;
    }
    /**
     * Same lookup as gunSec, but it reads the "I"-suffixed string resources used for the strip
     * cards.
     */
    private String gunSecI(String tarih) {
        try{
            int gun =0;
            // Sunday-first order, matching the gun values assigned below. For example, "Mon ..."
            // gives index 1 and R.string.PazartesiI.
            String[] days = new String[] {getContext().getResources().getString(R.string.PazarI),getResources().getString(R.string.PazartesiI),getResources().getString(R.string.SalıI),getResources().getString(R.string.ÇarşambaI),getResources().getString(R.string.PerşembeI),getResources().getString(R.string.CumaI),getResources().getString(R.string.CumartesiI)};

            if(tarih.toString().split(" ")[0].equals("Sun")){
                gun =0;
            }
            else if(tarih.toString().split(" ")[0].equals("Mon")){
                gun =1;
            }
            else if(tarih.toString().split(" ")[0].equals("Tue")){
                gun =2;
            }
            else if(tarih.toString().split(" ")[0].equals("Wed")){
                gun =3;
            }
            else if(tarih.toString().split(" ")[0].equals("Thu")){
                gun =4;
            }
            else if(tarih.toString().split(" ")[0].equals("Fri")){
                gun =5;
            }
            else if(tarih.toString().split(" ")[0].equals("Sat")){
                gun =6;
            }
            // An unmatched token leaves gun at 0, so the Sunday entry is returned.
            tarih = days[gun];
        }
        catch (Exception e){
            Log.e("LogTagHata", new Object() {}.getClass().getEnclosingMethod().getName());
        }
        // When an exception is caught, the card shows the raw Date.toString text.
        return tarih;
    }

}
