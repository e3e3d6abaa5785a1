/*
 * Shows a list of sports fetched from a remote web service and opens a detail screen for the one
 * tapped. onCreateView inflates the layout, sets the language flag from the device locale, creates
 * an empty list bound to an adapter, and starts veriCek. The service answers through the
 * eventHandler callbacks. On success, items whose p is null are dropped, the rest fill the list,
 * the adapter is attached and the spinner is hidden; on failure, a toast is shown. sporArrayList
 * is shared by the adapter and the click listener, so a tapped position maps straight to its item.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab1;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Adapter.AdapterSpor;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivitySpor;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.sI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tab_Sporlar extends Fragment {

    /**
     * Kept across onCreateView calls so the previous view can be handed back if inflation throws.
     */
    private View v;
    ListView sporList;
    ArrayList<sI> sporArrayList;
    AdapterSpor adapterSpor;
    ProgressBar progressBar;
    /**
     * True when the device language is Turkish; it is passed to getSLAsync.
     */
    boolean dil=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (v != null) {
            // If inflate below throws, the old view is returned instead. It is detached
            // from its previous parent first so the new container can add it.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }
        try
        {
            v = inflater.inflate(R.layout.alt_tab_fragment_sporlar, container, false);
        }catch (InflateException e){}

        try {

            if(Locale.getDefault().getISO3Language().equals("tur"))
            {
                dil=true;
            }

            // If inflation threw on the first call, v is null here, and the catch below logs the
            // resulting exception.
            progressBar=(ProgressBar)v.findViewById(R.id.progressBar);
            sporList=(ListView)v.findViewById(R.id.sporList);

            sporArrayList=new ArrayList<>();
            adapterSpor=new AdapterSpor(getContext(),sporArrayList);

            // Only starts the request; the list is filled later, in the callback.
            veriCek();


            sporList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent hucreIntent = new Intent(getContext(), ActivitySpor.class);
                    // The item's iD is passed to ActivitySpor under the key "ID_sporlar".
                    hucreIntent.putExtra("ID_sporlar",sporArrayList.get(position).iD);
                    startActivity(hucreIntent);

                }
            });

        }catch (Exception e)
        {
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }

        return v;
    }

    public void veriCek()
    {
        try {

            Service clie = new Service();
            clie.setTimeOut(5);
            clie.setUrl("https://api.games-portal.example/service.asmx");

            clie.eventHandler = new IWsdl2CodeEvents() {

                @Override
                public void Wsdl2CodeStartedRequest() {
                }

                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {

                    try
                    {

                        // An unexpected Data type throws ClassCastException here, which the catch
                        // below logs.
                        List<sI> donus=(List<sI>)Data;

                        // After a removal, i is stepped back so the element that moved into slot i
                        // is checked too. For example, in [a, null, null, b] both nulls are
                        // removed and [a, b] remains.
                        for (int i=0;i<donus.size();i++){
                            if(donus.get(i).p==null)
                            {
                                donus.remove(i);
                                i--;
                            }
                        }

                        // The adapter is attached only once per view; a result that arrives after
                        // that is dropped, not appended.
                        if(sporList.getAdapter()==null)
                        {
                            Log.e("sporlarBosMu","aaa");
                            // Items are added before setAdapter so the list shows them on its
                            // first layout.
                            sporArrayList.addAll(donus);
                            sporList.setAdapter(adapterSpor);
                            progressBar.setVisibility(View.GONE);
                        }


                    }catch (Exception e)
                    {
                        Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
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
                clie.getSLAsync(dil);
            } catch (Exception e) {
                // A failure to start the call is only printed, and the spinner stays visible.
                e.printStackTrace();
            }

        }catch (Exception e)
        {
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

}
