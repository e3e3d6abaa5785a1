/*
 * Shows a list of nI items fetched from a remote web service and asks for the CALL_PHONE
 * permission. onCreateView picks the phone or tablet layout from the telefonMu preference, sets
 * dil and a language-specific header image, and calls izin. It then builds the adapter over the
 * empty modelAcilTel list and calls veriCek. veriCek starts getNLAsync. Its success callback
 * appends every returned item and attaches the adapter, and its failure callback hides the spinner
 * and shows a toast. When the permission is refused, onRequestPermissionsResult closes the host
 * activity.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab4;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Adapter.AdapterTelefonlar;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.nI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tab_Acil_Telefonlar extends Fragment {
    private View rootView;

    /**
     * Filled only by the success callback, with the returned items added unfiltered and in their
     * returned order.
     */
    ArrayList<nI> modelAcilTel;
    AdapterTelefonlar adapterTelefonlar;
    ListView acilTelefonlar;
    ProgressBar progressBar;
    ImageView imgResim;
    /**
     * True when the default locale's ISO3 language code is "tur"; it is passed unchanged to
     * getNLAsync.
     */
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
            // A telefonMu key that was never written counts as true, so the phone layout is the
            // default.
            boolean telefonMu = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("telefonMu", true);
            if (telefonMu) {
                rootView = inflater.inflate(R.layout.alt_tab_fragment_acil_telefonlar_phone, container, false);
            } else { //telefon degil tablet
                rootView = inflater.inflate(R.layout.alt_tab_fragment_acil_telefonlar_tablet, container, false);
            }
        } catch (InflateException e){

        }

        try {

            imgResim=rootView.findViewById(R.id.imgResim);

            progressBar=rootView.findViewById(R.id.progressBar);

            // One language check drives both the request flag and the header image, iletisim_tr or
            // iletisim_en.
            if(Locale.getDefault().getISO3Language().equals("tur")){
                dil=true; //turkce donsun diye atadım
                imgResim.setImageResource(R.drawable.iletisim_tr);
            }
            else {
                imgResim.setImageResource(R.drawable.iletisim_en);
            }

            acilTelefonlar=(ListView)rootView.findViewById(R.id.acilTelefonlar);

            // Called before the list is set up; requesting a permission only brings up the prompt,
            // so the data load below goes on while the answer is pending.
            izin();

            modelAcilTel=new ArrayList<nI>();

            adapterTelefonlar=new AdapterTelefonlar(getActivity(),modelAcilTel);

            veriCek();



        } catch (Exception ex) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        return rootView;


    }

    public void veriCek() {
        try {

            Service clie = new Service();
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
                        List<nI> donus = (List<nI>) Data;

                        modelAcilTel.addAll(donus);

                        // The adapter is attached only after modelAcilTel has been filled.
                        acilTelefonlar.setAdapter(adapterTelefonlar);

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
            // Assigned before getNLAsync is called so the request's outcome reaches the callbacks
            // above.
            clie.eventHandler = IWsdl2CodeEvents;
            try {

                clie.getNLAsync(dil);

            } catch (Exception wue) {
                wue.printStackTrace();
            }

        } catch (Exception ex) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Asks for CALL_PHONE with request code 4 when it is not yet granted; any exception thrown by
     * the check or the request is ignored without logging.
     */
    public void izin() {
        try {
            // Only devices at API level 22 or above are checked, and on older ones no request is
            // made.
            if (Build.VERSION.SDK_INT >= 22) {
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Asked through the fragment, so the answer comes to its onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 4);
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Only grantResults[0] is read, matching the single permission asked for in izin(). Every
     * request code is handled the same way. A denial, or an interrupted request with no results,
     * finishes the host activity, closing the whole screen and not just this tab.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array fails the length test and takes the refusal branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.w("VAYARKADAS", "İzin VERİLDİ");

        } else {
            Log.w("VAYARKADAS", "REDDETTİM");
            getActivity().finish();
        }
    }

}
