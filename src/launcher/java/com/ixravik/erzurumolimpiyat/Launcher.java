package com.ixravik.erzurumolimpiyat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.SplashscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInService;

/**
 * The app's start with Robolectric as its host (mvn -B test -Pstart): starts the stand-in web
 * service, points the app at it through the "service.url" setting, opens SplashscreenActivity as
 * the launcher would, lets its countdown open MainActivity, waits for the sports list, then prints
 * the texts on the screen and draws the window into target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity main = uygulamayiBaslat();
        final ListView sporList = main.findViewById(R.id.sporList);
        bekle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sporList.getAdapter() != null && sporList.getChildCount() > 0;
            }
        });
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        View pencere = main.getWindow().getDecorView();
        yazilariYaz(pencere);
        Bitmap resim = Bitmap.createBitmap(pencere.getWidth(), pencere.getHeight(), Bitmap.Config.ARGB_8888);
        pencere.draw(new Canvas(resim));
        File dosya = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(dosya)) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + dosya.getAbsolutePath());
    }

    /** Starts the app as its launcher does and returns the main screen that the splash opens. */
    public static MainActivity uygulamayiBaslat() {
        System.setProperty("service.url", StandInService.start());
        Robolectric.buildActivity(SplashscreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent acilan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, acilan).setup().get();
    }

    /** Runs the main thread's tasks until kosul holds; fails after ten seconds. */
    public static void bekle(Callable<Boolean> kosul) throws Exception {
        long son = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.call())
                return;
            if (System.nanoTime() > son)
                throw new AssertionError("Timed out waiting");
            Thread.sleep(20);
        }
    }

    private static void yazilariYaz(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                yazilariYaz(((ViewGroup) view).getChildAt(i));
    }
}
