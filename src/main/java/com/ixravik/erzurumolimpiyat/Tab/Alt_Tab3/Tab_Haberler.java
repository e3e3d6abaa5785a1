/*
 * Shows a list of hI items fetched from a remote web service and opens ActivityHaber for the
 * tapped one. onCreateView inflates the layout, sets dil from the device language, builds the
 * adapter over the empty modelHabers list, starts veriCek and installs the click listener. veriCek
 * sends getHLAsync. Its success callback drops items whose p is null, appends the rest to
 * modelHabers and attaches the adapter, while its failure callback hides the spinner and shows a
 * toast. modelHabers is shared between the callback, which fills it, and the click listener, which
 * reads from it.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab3;

import android.content.Intent;
import android.os.Bundle;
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

import com.ixravik.erzurumolimpiyat.Adapter.AdapterHaber;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivityHaber;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.hI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tab_Haberler extends Fragment{
    private View rootView;

    /**
     * Holds the filtered server results; list positions from item clicks are used directly as
     * indexes into it.
     */
    ArrayList<hI> modelHabers;
    AdapterHaber adapterHaber;
    ListView haberListe;
    ProgressBar progressBar;
    boolean dil=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // A view can have only one parent, so a rootView kept from an earlier call is detached
        // from its old container before the layout is inflated again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.alt_tab_fragment_haberler, container, false);
        } catch (InflateException e){

        }

        try {

            progressBar=rootView.findViewById(R.id.progressBar);

            // The ISO3 language code of the default locale; "tur" sets dil, which is passed to
            // getHLAsync.
            if(Locale.getDefault().getISO3Language().equals("tur")){
                dil=true;
            }

            haberListe=(ListView)rootView.findViewById(R.id.haberListe);

            modelHabers=new ArrayList<>();

            adapterHaber=new AdapterHaber(getContext(),modelHabers);

            veriCek();

            // Set after veriCek starts; rows, and so taps, exist only once the success callback
            // has attached the adapter.
            haberListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    Intent intent=new Intent(getContext(),ActivityHaber.class);
                    // position indexes modelHabers directly, and that item's iD is handed to
                    // ActivityHaber under the key ID_haberler.
                    intent.putExtra("ID_haberler",modelHabers.get(position).iD);
                    startActivity(intent);

                }
            });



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
                        List<hI> donus = (List<hI>) Data;

                        // Removes items whose p is null, moving i back after each removal so the
                        // element shifted into slot i is also checked: with [null p, ok], index 0
                        // is removed, i goes to -1 then 0, and ok is kept.
                        for (int i=0;i<donus.size();i++)
                        {
                            if (donus.get(i).p==null) {
                                donus.remove(i);
                                i--;
                            }
                        }
                        modelHabers.addAll(donus);

                        // Attached only once modelHabers holds the filtered results.
                        haberListe.setAdapter(adapterHaber);

                        progressBar.setVisibility(View.GONE);

                    } catch (Exception ex) {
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
            // Assigned before getHLAsync is called so this request's outcome reaches the callbacks
            // above.
            clie.eventHandler = IWsdl2CodeEvents;
            try {

                clie.getHLAsync(dil);

            } catch (Exception wue) {
                wue.printStackTrace();
            }

        } catch (Exception ex) {
            // Logs only the enclosing method name, veriCek, under the tag LogTagHata.
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }



}
