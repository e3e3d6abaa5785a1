package com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.Tool.UserData;

public class SplashscreenActivity extends Activity {

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_splashscreen);

        try {
            UserData userData = new UserData(getApplicationContext());


            int sure = 3000;
            // A three-second countdown that ticks every second. Navigation happens in onTick, or in
            // onFinish when a busy main thread delayed or skipped that tick.
            countDownTimer = new CountDownTimer(sure, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division, so this is true only on a tick with 1000 to 1999 ms
                    // remaining.
                    if (millisUntilFinished / 1000 == 1) {
                        Intent ıntent = new Intent(SplashscreenActivity.this, MainActivity.class);
                        startActivity(ıntent);
                        // Finishing removes the splash from the back stack, so Back does not
                        // return to it.
                        finish();
                    }

                }

                public void onFinish() {
                    if (!isFinishing()) {
                        startActivity(new Intent(SplashscreenActivity.this, MainActivity.class));
                        finish();
                    }
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early stops the countdown, so it opens no main screen afterwards.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }
}
