/*
 * Fills a list with entries fetched from a remote service when the fragment's view is created.
 * onCreateView picks a phone or tablet layout, sets the language flag and applies a bold asset
 * font to four header labels. It then creates an empty list with its adapter and calls veriCek.
 * veriCek starts an asynchronous getMLAsync request. Its handler appends the returned items to
 * that same list, attaches the adapter and hides the progress bar; on failure it hides the bar and
 * shows a toast.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Adapter.AdapterMadalya;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.mI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tab_Madalyalar extends Fragment {


    /**
     * This is the same list handed to the adapter when the adapter is created, so rows the
     * response handler appends reach the adapter without a new list. Each onCreateView replaces it
     * with an empty one, so rows from an earlier view are not carried over.
     */
    ArrayList<mI> modelMadalyas;
    ListView ListMadalya;

    AdapterMadalya adapterMadalya;

    /**
     * If inflation below throws, the view from the previous call is returned again, which is why
     * it is first detached from its old parent.
     */
    private View v;

    TextView madalyaYarismaci,madalyaGumus,madalyaAltin,madalyaBronz;

    ProgressBar progressBar;

    /**
     * Set to true only when the default locale's three-letter language code is "tur", and never
     * set back to false in this instance; its value is the only argument of getMLAsync.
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

        // If inflation throws InflateException, the exception is swallowed and v keeps the earlier
        // view. On a first call v is still null, so the first findViewById below throws, the catch
        // at the end logs it and null is returned.
        try
        {

            // A missing "telefonMu" preference reads as true, so the phone layout is the default.
            boolean telefonMu = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("telefonMu", true);

            if (telefonMu) {

                v = inflater.inflate(R.layout.alt_tab_fragment_madalyalar_phone, container, false);
            } else {
                v = inflater.inflate(R.layout.alt_tab_fragment_madalyalar_tablet, container, false);
            }

        }


        catch (InflateException e) {

        }

        try
        {
            if (Locale.getDefault().getISO3Language().equals("tur")) {
                dil = true;
            }

            progressBar = (ProgressBar)v.findViewById(R.id.progressBar);

            madalyaGumus=(TextView)v.findViewById(R.id.madalyaGumus);
            madalyaYarismaci=(TextView)v.findViewById(R.id.madalyaYarismaci);
            madalyaBronz=(TextView)v.findViewById(R.id.madalyaBronz);
            madalyaAltin=(TextView)v.findViewById(R.id.madalyaAltin);

            Typeface baslikFont = Typeface.createFromAsset(getActivity().getAssets(),"TrumpGothicPro-Bold.ttf");

            madalyaGumus.setTypeface(baslikFont);
            madalyaYarismaci.setTypeface(baslikFont);
            madalyaBronz.setTypeface(baslikFont);
            madalyaAltin.setTypeface(baslikFont);

            ListMadalya = (ListView)v.findViewById(R.id.ListMadalya);

            modelMadalyas = new ArrayList<>();

            adapterMadalya = new AdapterMadalya(getContext(), modelMadalyas);

            // Runs last because the response handler reads modelMadalyas, adapterMadalya,
            // ListMadalya and progressBar, all assigned above.
            veriCek();

        } catch (Exception e) {
            // The anonymous class's enclosing method is onCreateView, so only that name is logged,
            // not the exception itself.
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        return v;
    }


    public void veriCek() {
        try
        {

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

                        // Unchecked cast: Data that is not a list throws ClassCastException, and
                        // null Data makes addAll throw. Either way the catch below logs it, and
                        // the progress bar stays visible because the hide step is skipped.
                        List<mI> donus = (List<mI>) Data;

                        modelMadalyas.addAll(donus);


                        // The adapter is attached only after the rows are in the list, so the
                        // ListView stays empty until the first response.
                        ListMadalya.setAdapter(adapterMadalya);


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
                // arrives through the handler set above.
                clie.getMLAsync(dil);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }
}
