package com.ixravik.erzurumolimpiyat.Tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their addresses off the UI thread and sets them on their ImageViews on the UI
 * thread. Loaded pictures are kept for reuse. boyut grows with the size the picture is shown at (0
 * flags and pictograms, 2 list pictures, 3 gallery thumbnails, 4 grid cells, 5 full-width
 * pictures): a picture is halved while both its sides stay at least 32 << boyut pixels. A bad
 * address or a failed load leaves the view as it was.
 */
public class ImageLoader {

    private static final Map<String, Bitmap> onbellek = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private static final ExecutorService yukleyici = Executors.newFixedThreadPool(4);

    private final Handler anaIs = new Handler(Looper.getMainLooper());
    // The last address asked for each view, so a reused list row shows only its own picture.
    private final Map<ImageView, String> istenen = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final int enKucuk;

    public ImageLoader(Context context, int boyut) {
        enKucuk = 32 << boyut;
    }

    public void DisplayImage(final String adres, final ImageView imageView) {
        if (adres == null || adres.isEmpty())
            return;
        istenen.put(imageView, adres);
        Bitmap kayitli = onbellek.get(enKucuk + adres);
        if (kayitli != null) {
            imageView.setImageBitmap(kayitli);
            return;
        }
        yukleyici.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap resim = indir(adres);
                if (resim == null)
                    return;
                onbellek.put(enKucuk + adres, resim);
                anaIs.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adres.equals(istenen.get(imageView)))
                            imageView.setImageBitmap(resim);
                    }
                });
            }
        });
    }

    public void DisplayImage3(String adres, ImageView imageView) {
        DisplayImage(adres, imageView);
    }

    public void DisplayImageFIT(String adres, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        DisplayImage(adres, imageView);
    }

    private Bitmap indir(String adres) {
        try {
            HttpURLConnection baglanti = (HttpURLConnection) new URL(adres).openConnection();
            baglanti.setConnectTimeout(10000);
            baglanti.setReadTimeout(10000);
            ByteArrayOutputStream veri = new ByteArrayOutputStream();
            InputStream in = baglanti.getInputStream();
            byte[] tampon = new byte[8192];
            for (int n; (n = in.read(tampon)) > 0; )
                veri.write(tampon, 0, n);
            in.close();
            byte[] bayt = veri.toByteArray();

            BitmapFactory.Options boyutlar = new BitmapFactory.Options();
            boyutlar.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bayt, 0, bayt.length, boyutlar);
            BitmapFactory.Options secenek = new BitmapFactory.Options();
            secenek.inSampleSize = 1;
            while (boyutlar.outWidth / (secenek.inSampleSize * 2) >= enKucuk
                    && boyutlar.outHeight / (secenek.inSampleSize * 2) >= enKucuk)
                secenek.inSampleSize *= 2;
            return BitmapFactory.decodeByteArray(bayt, 0, bayt.length, secenek);
        } catch (Exception e) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName() + " " + adres);
            return null;
        }
    }
}
