/*
 * Shows in a WebView the page whose address a web service request returns, with a spinner that
 * stays until the page has fully loaded. onCreateView sets dil from the device language, wires the
 * view callbacks, builds a Service with its result handler, and only then calls adresIste, which
 * picks the service method. Subclasses override only adresIste, so they share every other step. A
 * failed request hides the spinner and shows a toast. An exception during setup is logged by
 * method name, and the inflated view is still returned.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab5;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

/**
 * Route screen: shows in a WebView the page whose address the service gives (getURL2Async). Tab_360
 * asks for another page the same way.
 */
public class Tab_Guzargah extends Fragment {

    /**
     * Hidden once the page reports full progress, or when the request fails; it is not shown again
     * later.
     */
    ProgressBar progressBar;
    WebView webView;
    /**
     * True only when the default locale's three-letter language code is "tur". It is sent as the
     * service's dil parameter and is set before adresIste runs, so subclasses read the final
     * value.
     */
    boolean dil = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alt_tab_fragment_22, container, false);
        try {
            // getISO3Language throws MissingResourceException when a locale has no three-letter
            // code; the catch below would then skip the rest of the setup.
            if (Locale.getDefault().getISO3Language().equals("tur")) {
                dil = true;
            }
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            webView = (WebView) v.findViewById(R.id.webView);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Only a progress of 100 hides the spinner; partial progress leaves it
                    // visible.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            // With a WebViewClient set, links in the page open inside this WebView instead of
            // being handed to another app.
            webView.setWebViewClient(new WebViewClient());

            Service clie = new Service();
            // setTimeOut takes seconds, so the transport gets 5000 ms instead of the default
            // 60000.
            clie.setTimeOut(5);
            // setUrl gives way to the "service.url" system property whenever that property is set.
            clie.setUrl("https://api.festival.example/service.asmx");
            // Service posts these callbacks to the main looper, so the handler can touch views
            // directly.
            clie.eventHandler = new IWsdl2CodeEvents() {
                @Override
                public void Wsdl2CodeStartedRequest() {
                }

                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {
                    // The response is the address of the page to load.
                    webView.loadUrl((String) Data);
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
            // Must come after eventHandler is assigned, because Service calls
            // Wsdl2CodeStartedRequest on this thread before the worker starts.
            adresIste(clie);
        } catch (Exception e) {
            // Only the enclosing method's name, onCreateView, is logged, not the exception.
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        return v;
    }

    /**
     * Hook for subclasses: Tab_360 sends getURL3 here, and this default sends getURL2.
     */
    void adresIste(Service clie) {
        clie.getURL2Async(dil);
    }
}
