/*
 * Shows a panorama page whose URL arrives as the "link360" intent extra. On API level 21 and above
 * it loads that URL into a JavaScript-enabled WebView and hides the spinner once loading
 * completes. Below that level the activity closes itself and passes the URL to whichever app
 * handles ACTION_VIEW.
 */
package com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixravik.erzurumolimpiyat.R;

import java.util.Locale;

public class Activity360 extends Activity {
    ProgressBar progressBar;
    WebView webView;
    boolean dil=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_360);
        if(Locale.getDefault().getISO3Language().equals("tur")){
            dil=true;
        }
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        webView=(WebView)findViewById(R.id.webView);

        // getExtras() is used without a null check, so the activity must be started with an intent
        // that carries "link360".
        String value=getIntent().getExtras().getString("link360");
        if(Build.VERSION.SDK_INT>20){
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress){
                    // Progress runs from 0 to 100 and only the final report hides the spinner, so
                    // a page that stalls below 100 keeps it visible.
                    if(newProgress==100){
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(value);
        }
        else{
            // Older WebViews cannot render the panorama, so open it in the browser instead
            finish();
            progressBar.setVisibility(View.GONE);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
            startActivity(browserIntent);
        }
    }
}
