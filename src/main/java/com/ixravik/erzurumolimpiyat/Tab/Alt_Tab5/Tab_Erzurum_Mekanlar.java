/*
 * Shows a grid of entries loaded asynchronously from a SOAP service, and opens a detail screen
 * when one is tapped. onCreateView reuses or inflates the root view, then builds an empty list and
 * an adapter over it. It starts the request with veriCek and only then installs the click
 * listener. The request callback drops entries without a p value, appends the rest to the shared
 * list and attaches the adapter. It then hides the progress bar; a failed request hides the bar
 * and shows a toast instead.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab5;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Adapter.AdapterMekan;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivityMekan;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.eI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tab_Erzurum_Mekanlar extends android.support.v4.app.Fragment {

    /**
     * Root view kept across onCreateView calls; it is returned even when inflation or setup below
     * fails.
     */
    private View v;
    GridView gridMekan;
    AdapterMekan adapterMekan;
    ArrayList<eI> modelMekan;
    /**
     * Set to true only when the default locale's ISO 639-2 code is "tur", and never reset to false
     * here; it is passed to getELAsync as the second argument.
     */
    boolean dil=false;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view of an earlier call can still be attached to its parent; it is detached
        // first. If inflation below fails, this detached view is what gets returned.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }
        try {
            v = inflater.inflate(R.layout.alt_tab_fragment_erzurum_mekanlar, container, false);
        } catch (InflateException e) {}

        try{
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        //Dil Kontrolü
        if(Locale.getDefault().getISO3Language().equals("tur"))
            dil=true;

        gridMekan=(GridView)v.findViewById(R.id.gridMekan);

        // A fresh list each time the view is created; the adapter wraps this same list, so
        // whatever the callback appends is what the grid shows. It must exist before veriCek runs,
        // because the callback writes into it.
        modelMekan=new ArrayList<eI>();
        adapterMekan=new AdapterMekan(getActivity(), modelMekan);

        veriCek();

        gridMekan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent it=new Intent(getContext(), ActivityMekan.class);
                // position indexes modelMekan directly; that matches the grid because the adapter
                // was built over this list.
                it.putExtra("ID_Mekan",modelMekan.get(position).iD);
                startActivity(it);
            }
        });
        }catch (Exception e) {
            // Only the enclosing method's name is logged, found through an anonymous class; the
            // exception itself is not written out.
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }
        return v;
    }

    public void veriCek(){
     try {
        Service clie = new Service();
        clie.setTimeOut(5);
        clie.setUrl("https://services.games-portal.example/service.asmx");
        clie.eventHandler = new IWsdl2CodeEvents() {
            @Override
            public void Wsdl2CodeStartedRequest() { }

            @Override
            public void Wsdl2CodeFinished(String methodName, Object Data) {
                try {
                // The result is cast to a raw List, so entries are only checked as eI when they
                // are read.
                List<eI> donus=((List)Data);

                //Nesneler içindeki null geldiğinde siliyor.
                for(int i=0; i<donus.size(); i++)
                    if(donus.get(i).p==null){
                        // i is stepped back after a removal so the element that shifted into slot
                        // i is still checked: for [A(p=null), B], A is removed at i=0, i becomes
                        // -1, and the loop resumes at 0 on B.
                        donus.remove(i);
                        i--;
                    }

                // Entries are appended, not replaced; only a new onCreateView starts from an empty
                // list.
                modelMekan.addAll(donus);
                // The grid gets its adapter only once data arrives, so it stays empty while the
                // request is pending.
                gridMekan.setAdapter(adapterMekan);

                progressBar.setVisibility(View.GONE);
                } catch (Exception e) {Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());}
            }

            @Override
            public void Wsdl2CodeFinishedWithException(Exception ex) {
                // The request failed or timed out: the spinner stops and the user is told.
                progressBar.setVisibility(View.GONE);
                // The toast takes its context from the progress bar's view rather than from the
                // fragment.
                Toast.makeText(progressBar.getContext(), R.string.konrolSring, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Wsdl2CodeEndedRequest() { }
        };

        try {
              // Exceptions thrown while starting the call are printed here; failures of the
              // request itself arrive in Wsdl2CodeFinishedWithException.
              clie.getELAsync(1,dil);
            } catch (Exception e) {e.printStackTrace(); }

        } catch (Exception e) {Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());}
    }
}
