/*
 * Shows the results page for one sport inside a WebView. onCreate reads ID_sporlar from the intent
 * and the Turkish-language flag, then veriCek asks the service for a string that the success
 * callback loads as a URL. The progress bar disappears either when the page reports full progress
 * or when the request fails.
 */
package com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;

import java.util.Locale;

public class SonuclarActivity extends Activity {

    int ID_sporlar;
    boolean dil = false;
    ImageView close;
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sonuclar);

        // True only for the ISO 639-2 code "tur"; the flag is sent with the request.
        if (Locale.getDefault().getISO3Language().equals("tur")) {
            dil = true;
        }

        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SonuclarActivity.this.finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only the final value 100 hides the spinner; lower progress values are ignored.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        ID_sporlar = getIntent().getExtras().getInt("ID_sporlar");

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        veriCek();
    }

    public void veriCek() {

        try {

            Service clie = new Service();
            clie.setTimeOut(5);
            clie.setUrl("https://api.sportsevent.example/service.asmx");
            clie.eventHandler = new IWsdl2CodeEvents() {
                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {
                    try {

                        // The response is used as a URL exactly as received; a non-string response
                        // throws here, is only logged, and leaves the spinner visible.
                        String donus = (String) Data;

                        webView.loadUrl(donus);

                    } catch (Exception hata) {
                        Log.e("LogTagHata", new Object() {
                        }.getClass().getEnclosingMethod().getName());
                    }
                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception ex) {
                    // The request failed or timed out: the spinner stops and the user is told.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.konrolSring), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void Wsdl2CodeEndedRequest() {

                }

                @Override
                public void Wsdl2CodeStartedRequest() {

                }

            };
            try {
                // The language flag comes first here and the ID second, unlike the calls on the
                // venue screen.
                clie.getBRLAsync(dil, ID_sporlar);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception hata) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }
}
