/*
 * Shows a list of gCI items fetched from a remote web service. onCreateView inflates the layout,
 * sets dil from the device language, builds an adapter over the empty modelGaleris list and calls
 * veriCek. veriCek starts getGCLAsync, and its outcome arrives through the IWsdl2CodeEvents
 * callbacks. On success, items with an empty pL are dropped, the rest are added to modelGaleris
 * and the adapter is attached. On failure, the spinner is hidden and a toast is shown.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Adapter.AdapterGaleri;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.gCI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tab_Galeri extends Fragment{
    private View rootView;

    /**
     * Filled only by the success callback, so it stays empty and the list shows nothing until the
     * request returns.
     */
    ArrayList<gCI> modelGaleris;
    AdapterGaleri adapterGaleri;
    ListView galeriListe;
    ProgressBar progressBar;
    /**
     * True when the default locale's ISO3 language code is "tur"; it is passed unchanged to
     * getGCLAsync.
     */
    boolean dil=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // A view can have only one parent, so a rootView kept from an earlier call is first
        // detached from its old container before a new one is inflated into the field.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.alt_tab_fragment_galeri_phone, container, false);
        } catch (InflateException e){

        }

        try {


            progressBar=rootView.findViewById(R.id.progressBar);


            if (Locale.getDefault().getISO3Language().equals("tur"))
                dil = true;

            galeriListe = (ListView) rootView.findViewById(R.id.galeriListe);

            modelGaleris = new ArrayList<gCI>();

            adapterGaleri = new AdapterGaleri(getActivity(), modelGaleris);

            veriCek();



        } catch (Exception ex) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        return rootView;


    }

    public void veriCek() {
        try {

            com.ixravik.erzurumolimpiyat.service.Service clie = new com.ixravik.erzurumolimpiyat.service.Service();
            clie.setTimeOut(5);
            clie.setUrl("https://api.wintergames.example/service.asmx");

            IWsdl2CodeEvents IWsdl2CodeEvents = new IWsdl2CodeEvents() {
                @Override
                public void Wsdl2CodeStartedRequest() {

                }

                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {
                    try {
                        // Unchecked cast of the service result; a value of another type throws
                        // here and is logged by the catch below.
                        List<gCI> donus = (List<gCI>) Data;

                        // Drops entries whose pL has size 0 in place, stepping i back after each
                        // removal so the element shifted into slot i is checked too: for [empty,
                        // empty, x], i=0 removes the first, goes to -1 then 0, removes the second,
                        // and x is kept at index 0.
                        for (int i=0;i<donus.size();i++)
                        {
                            if (donus.get(i).pL.size()==0) {
                                donus.remove(i);
                                i--;
                            }
                        }
                        modelGaleris.addAll(donus);
                        galeriListe.setAdapter(adapterGaleri);

                        progressBar.setVisibility(View.GONE);

                    } catch (Exception ex) {
                        // Logs only the name of the enclosing method, here Wsdl2CodeFinished,
                        // under the tag LogTagHata.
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
            // Assigned before the request starts so the callbacks above receive its outcome.
            clie.eventHandler = IWsdl2CodeEvents;
            try {

                clie.getGCLAsync(dil);

            } catch (Exception wue) {
                wue.printStackTrace();
            }

        } catch (Exception ex) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }



}
