/*
 * Lists entries fetched from a remote web service and lets the user send a new one through a
 * dialog. onCreateView reads telefonMu from the default preferences, which picks the phone or
 * tablet layout for both the screen and the dialog. It then wires up the list, adapter and font
 * and starts veriCek. The add button opens a dialog with name, e-mail and message fields; its OK
 * button passes them to veriGonder and closes the dialog, while its cancel button just closes it.
 * veriGonder's success callback does nothing, so the shown list is not reloaded after a send.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab1;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.Adapter.AdapterZiyaretciDefteri;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.zIy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Tab_Ziyaretci_Defteri extends Fragment {

    /**
     * Kept across onCreateView calls so the old view can be handed back if inflation throws.
     */
    private View v;
    ListView listZiyaretciDefteri;
    ArrayList<zIy> modeZiyaretciDefteris;
    AdapterZiyaretciDefteri adapterZiyaretciDefteri;
    ImageView imgAdd;
    boolean dil=false;
    /**
     * Loaded from assets once per onCreateView and applied to the dialog's three fields and two
     * buttons.
     */
    Typeface baslikFont;
    ProgressBar progressBar;
    /**
     * Read from preferences before the layout is inflated; it picks both the layout and the dialog.
     */
    private boolean telefonMu = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (v != null) {
            // The previous view is detached from its old parent in case inflation fails and it is
            // returned again.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }
        try
        {
            // Defaults to true, meaning the phone layouts, when the preference has never been
            // written.
            telefonMu= PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("telefonMu",true);
            if (telefonMu)
                v = inflater.inflate(R.layout.alt_tab_fragment_ziyaretci_defteri_phone, container, false);
            else
                v = inflater.inflate(R.layout.alt_tab_fragment_ziyaretci_defteri_tablet, container, false);
        }catch (InflateException e){}
        try {

            // If inflation threw on the first call, v is null, and the catch below logs the
            // exception.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

            if(Locale.getDefault().getISO3Language().equals("tur"))
            {
                dil=true;
            }

            listZiyaretciDefteri=(ListView)v.findViewById(R.id.listZiyaretciDefteri);
            imgAdd=(ImageView)v.findViewById(R.id.imgAdd);

            modeZiyaretciDefteris=new ArrayList<>();
            adapterZiyaretciDefteri=new AdapterZiyaretciDefteri(getActivity(),modeZiyaretciDefteris);

            // If the font asset cannot be loaded, the exception skips veriCek and the click setup
            // below, and is only logged.
            baslikFont = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeueLTStd-LtCn.otf");

            veriCek();

            imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap builds a fresh dialog, so its fields start empty.
                    final Dialog dialog = new Dialog(getActivity());
                    // A transparent window background lets the layout's own shape show instead of
                    // the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (telefonMu)
                        dialog.setContentView(R.layout.dialog_ziyaretci_defteri_phone);
                    else
                        dialog.setContentView(R.layout.dialog_ziyaretci_defteri_tablet);
                    // Back presses and outside taps do not close it; only the two buttons do.
                    dialog.setCancelable(false);

                    final EditText edtAdSoyad=(EditText)dialog.findViewById(R.id.edtAdSoyad);
                    final EditText edtEPosta=(EditText)dialog.findViewById(R.id.edtEPosta);
                    final EditText edtMesaj=(EditText)dialog.findViewById(R.id.edtMesaj);

                    Button btnTamam=(Button)dialog.findViewById(R.id.btnTamam);
                    btnTamam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The text is read when OK is tapped and sent as typed, empty fields
                            // included.
                            veriGonder(edtAdSoyad.getText().toString(),edtEPosta.getText().toString(),edtMesaj.getText().toString());

                            // Closed right after the request starts, without waiting for its
                            // result.
                            dialog.dismiss();
                        }
                    });

                    Button btnVazgec=(Button)dialog.findViewById(R.id.btnVazgec);
                    btnVazgec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    // The font is set after the listeners and before show, so the dialog appears
                    // already styled.
                    edtAdSoyad.setTypeface(baslikFont);
                    edtEPosta.setTypeface(baslikFont);
                    edtMesaj.setTypeface(baslikFont);
                    btnTamam.setTypeface(baslikFont);
                    btnVazgec.setTypeface(baslikFont);

                    dialog.show();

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

                        // No entries are filtered out here; the whole returned list is shown.
                        List<zIy> donus=(List<zIy>)Data;

                        // Each callback appends to the shared list and sets the adapter again.
                        modeZiyaretciDefteris.addAll(donus);
                        listZiyaretciDefteri.setAdapter(adapterZiyaretciDefteri);
                        progressBar.setVisibility(View.GONE);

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
                clie.getZLYAsync(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e)
        {
            // Setup failures show the same toast as a failed request, not a log line.
            Toast.makeText(getContext(), getString(R.string.konrolSring), Toast.LENGTH_SHORT).show();
        }

    }

    public void veriGonder(String adsoyad,String eposta,String mesaj)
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

                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception ex) {
                    // The entry was not sent: the user is told, since the dialog is already closed.
                    Toast.makeText(progressBar.getContext(), R.string.konrolSring, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void Wsdl2CodeEndedRequest() {
                }
            };

            try {
                clie.setZDAsync(adsoyad,eposta,mesaj);
            } catch (Exception e) {
                // A failure to start the send is only printed, and the user gets no toast for it.
                e.printStackTrace();
            }
        }catch (Exception e)
        {
            Log.e("LogTagHata",new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }
}
