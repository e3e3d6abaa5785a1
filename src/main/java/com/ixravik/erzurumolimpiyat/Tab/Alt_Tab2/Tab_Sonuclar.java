/*
 * Shows, in a WebView, a page whose address is returned by the getURL1Async service call.
 * onCreateView inflates a single layout, sets the language flag, configures the WebView and then
 * calls veriCek. veriCek's handler casts the response to a String and loads it. Page progress
 * reaching 100 hides the progress bar, not the service response; on failure the handler hides the
 * bar instead and shows a toast.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;

import java.util.Locale;

public class Tab_Sonuclar extends Fragment {


    ProgressBar progressBar;

    private View v;
    WebView webView;

    /**
     * True only for a default locale whose three-letter language code is "tur"; passed to
     * getURL1Async.
     */
    boolean dil = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Detach the cached view from its previous parent before reuse
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }

        try
        {
            v = inflater.inflate(R.layout.alt_tab_fragment_22, container, false);
        }
        catch (InflateException e) {

        }


        try
        {

            if (Locale.getDefault().getISO3Language().equals("tur")) {
               dil = true;
            }

            progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
            webView = (WebView)v.findViewById(R.id.webView);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Only a complete load hides the bar, and nothing shows it again, so later
                    // page loads run without it.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            // With a WebViewClient set, links followed in the page load inside this WebView rather
            // than being handed to another app.
            webView.setWebViewClient(new WebViewClient());

            // Called after webView and progressBar are assigned, since the handler and the chrome
            // client use both.
            veriCek();

        }


        catch (Exception e)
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

            clie.setUrl("https://api.festival.example/service.asmx");

            clie.eventHandler = new IWsdl2CodeEvents() {

                @Override
                public void Wsdl2CodeStartedRequest() {

                }

                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {

                    try {

                        // If Data is not a String, the cast throws and the catch logs it; no page
                        // loads and the bar stays visible.
                        String donus = (String) Data;


                        webView.loadUrl(donus);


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
                // Only exceptions from starting the call are caught here; the response comes
                // through the handler above.
                clie.getURL1Async(dil);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

}
