/*
 * Shows a grid of items from a remote web service and opens a detail screen for the tapped cell.
 * onCreateView inflates the layout, sets the language flag, makes an empty list and adapter, then
 * starts veriCek. The callback drops items whose p is null, appends the rest, attaches the adapter
 * and hides the spinner, or shows a toast if the request fails. modelMekan is both the adapter's
 * data and the list the click listener reads, so a cell's position indexes it directly.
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
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Adapter.AdapterTesis;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivityTesis;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.vI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tab_Tesis extends Fragment {

    /**
     * The view of the previous call, reused if inflation throws.
     */
    private View v;
    GridView gridSporYeri;
    AdapterTesis adapterMekan;
    ArrayList<vI> modelMekan;
    ProgressBar progressBar;
    boolean dil=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (v != null) {
            // Detached from its old parent so it can be returned again if the inflate below
            // throws.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }
        try
        {
            v = inflater.inflate(R.layout.alt_tab_fragment_tesis, container, false);
        }catch (InflateException e){}

        try {

            if(Locale.getDefault().getISO3Language().equals("tur"))
            {
                // Set when getISO3Language gives "tur", that is, Turkish; the flag is passed to
                // getVLAsync.
                dil=true;
            }

            progressBar=(ProgressBar)v.findViewById(R.id.progressBar);
            gridSporYeri=(GridView)v.findViewById(R.id.gridSporYeri);

            modelMekan=new ArrayList<>();

            // Built with the activity as context; the adapter reads modelMekan, which stays empty
            // until the callback fills it.
            adapterMekan=new AdapterTesis(getActivity(),modelMekan);

            veriCek();

            gridSporYeri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent hucreIntent = new Intent(getContext(), ActivityTesis.class);
                    // Opens ActivityTesis with the item's iD, under the same "ID_sporlar" key that
                    // the sports tab uses.
                    hucreIntent.putExtra("ID_sporlar",modelMekan.get(position).iD);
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

                    try {

                        List<vI> donus=(List<vI>)Data;

                        // Removing at i shifts the rest left, so i-- rechecks the same slot. For
                        // example, [null, x] removes the null, then tests x at index 0.
                        for (int i=0;i<donus.size();i++){
                            if(donus.get(i).p==null)
                            {
                                donus.remove(i);
                                i--;
                            }
                        }
                        // Nothing checks for an attached adapter here, so each callback appends
                        // its items and sets the adapter again.
                        modelMekan.addAll(donus);
                        gridSporYeri.setAdapter(adapterMekan);
                        // Hidden once the data is bound, whether or not any items survived the
                        // filter.
                        progressBar.setVisibility(View.GONE);

                    }
                    catch (Exception e)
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
                clie.getVLAsync(dil);
            } catch (Exception e) {
                // A failure to start the call is only printed, and the spinner keeps spinning.
                e.printStackTrace();
            }

        }catch (Exception e)
        {
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }

    }
}
