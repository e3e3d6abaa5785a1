/*
 * Each ...Async method passes calistir four things: a web method name, the type its reply is built
 * into, whether the reply is a list, and name and value pairs. calistir reports the start on the
 * caller's thread, runs cagir on a new thread, and posts the outcome to the main looper. cagir
 * builds the request element, sends it over HTTP, and builds the result by reflection through a
 * constructor that takes a SoapObject. url and timeOut are read on the worker thread, so setUrl
 * and setTimeOut must be called before any ...Async method.
 */
package com.ixravik.erzurumolimpiyat.service;

import android.os.Handler;
import android.os.Looper;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.List;

/**
 * SOAP 1.1 client of the web service (service.asmx, namespace http://tempuri.org/). Each ...Async
 * method sends its request off the UI thread, then calls eventHandler on the UI thread:
 * Wsdl2CodeFinished with the method name and the result, or Wsdl2CodeFinishedWithException, and
 * then Wsdl2CodeEndedRequest. The system property "service.url", when set, replaces the address
 * given to setUrl.
 */
public class Service {

    /**
     * Used for both the request element and the SOAPAction, which is this namespace followed by
     * the method name.
     */
    public static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Read once when a request starts and again when its result is delivered. A handler assigned
     * between those moments still gets the result, and null skips all callbacks.
     */
    public IWsdl2CodeEvents eventHandler;
    private String url;
    /**
     * Given to HttpTransportSE as its timeout in milliseconds.
     */
    private int timeOut = 60000;

    public void setUrl(String url) {
        // The property wins even when a non-null url is passed. Without a setUrl call, url stays
        // null.
        this.url = System.getProperty("service.url", url);
    }

    public void setTimeOut(int seconds) {
        // For example, 5 gives 5000 ms.
        timeOut = seconds * 1000;
    }

    /**
     * true: the reply's children each become one sI, collected in a List.
     */
    public void getSLAsync(boolean dil) {
        calistir("getSL", sI.class, true, "dil", dil);
    }

    public void getVLAsync(boolean dil) {
        calistir("getVL", vI.class, true, "dil", dil);
    }

    public void getELAsync(int kategori, boolean dil) {
        calistir("getEL", eI.class, true, "kategori", kategori, "dil", dil);
    }

    /**
     * false: the result element itself becomes one sD.
     */
    public void getSDAsync(int ID, boolean dil) {
        calistir("getSD", sD.class, false, "ID", ID, "dil", dil);
    }

    public void getNVDAsync(int ID, boolean dil) {
        calistir("getNVD", vDY.class, false, "ID", ID, "dil", dil);
    }

    public void getEDAsync(int ID, boolean dil) {
        calistir("getED", eD.class, false, "ID", ID, "dil", dil);
    }

    public void getHDAsync(int ID, boolean dil) {
        calistir("getHD", NewsDetail.class, false, "ID", ID, "dil", dil);
    }

    public void getSCAsync(int gun, boolean dil) {
        calistir("getSC", cI.class, true, "gun", gun, "dil", dil);
    }

    public void getSCSAsync(int ID, boolean dil) {
        calistir("getSCS", cI.class, true, "ID", ID, "dil", dil);
    }

    public void getSCVAsync(int ID, boolean dil) {
        calistir("getSCV", cI.class, true, "ID", ID, "dil", dil);
    }

    /**
     * String.class: the reply's toString, or null when there is no reply.
     */
    public void getURL1Async(boolean dil) {
        calistir("getURL1", String.class, false, "dil", dil);
    }

    public void getURL2Async(boolean dil) {
        calistir("getURL2", String.class, false, "dil", dil);
    }

    public void getURL3Async(boolean dil) {
        calistir("getURL3", String.class, false, "dil", dil);
    }

    /**
     * Pairs are added in argument order, so here dil is sent before ID, unlike getSD and the other
     * ID methods.
     */
    public void getBRLAsync(boolean dil, int ID) {
        calistir("getBRL", String.class, false, "dil", dil, "ID", ID);
    }

    public void getMLAsync(boolean dil) {
        calistir("getML", mI.class, true, "dil", dil);
    }

    public void getHLAsync(boolean dil) {
        calistir("getHL", hI.class, true, "dil", dil);
    }

    public void getGCLAsync(boolean dil) {
        calistir("getGCL", gCI.class, true, "dil", dil);
    }

    public void getNLAsync(boolean dil) {
        calistir("getNL", nI.class, true, "dil", dil);
    }

    /**
     * No pairs, so cagir's loop adds no properties.
     */
    public void getWLAsync() {
        calistir("getWL", wI.class, true);
    }

    public void getZLYAsync(int sayfa) {
        calistir("getZLY", zIy.class, true, "sayfa", sayfa);
    }

    public void setZDAsync(String adSoyad, String ePosta, String mesaj) {
        calistir("setZD", String.class, false, "adSoyad", adSoyad, "ePosta", ePosta, "mesaj", mesaj);
    }

    /**
     * parametreler holds name and value pairs. The reply becomes a String, one tur built from the
     * result element, or, when liste is set, a List of tur built from each of its children.
     */
    private void calistir(final String metod, final Class<?> tur, final boolean liste, final Object... parametreler) {
        // Bound to the main looper whatever thread calls, so the results always reach the UI
        // thread.
        final Handler anaIs = new Handler(Looper.getMainLooper());
        // Runs synchronously, before the worker thread exists.
        if (eventHandler != null)
            eventHandler.Wsdl2CodeStartedRequest();
        // Each request gets its own new thread; calls are not queued or limited.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object sonuc = null;
                Exception hata = null;
                try {
                    // Network, timeout, fault, cast and reflection failures all end up here as
                    // hata. A constructor's own exception arrives wrapped in
                    // InvocationTargetException.
                    sonuc = cagir(metod, tur, liste, parametreler);
                } catch (Exception e) {
                    hata = e;
                }
                // Copied into finals so the posted Runnable can capture them.
                final Object donus = sonuc;
                final Exception donusHata = hata;
                anaIs.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at delivery time, not at request time.
                        if (eventHandler == null)
                            return;
                        if (donusHata == null)
                            eventHandler.Wsdl2CodeFinished(metod, donus);
                        else
                            eventHandler.Wsdl2CodeFinishedWithException(donusHata);
                        // Runs after either outcome, so it always closes the pair begun by
                        // Wsdl2CodeStartedRequest.
                        eventHandler.Wsdl2CodeEndedRequest();
                    }
                });
            }
        }).start();
    }

    private Object cagir(String metod, Class<?> tur, boolean liste, Object... parametreler) throws Exception {
        SoapObject istek = new SoapObject(NAMESPACE, metod);
        // Even indexes must hold String names. For example, ("ID", 5, "dil", true) adds ID=5 and
        // then dil=true. An odd count throws here, and calistir reports it as an exception.
        for (int i = 0; i < parametreler.length; i += 2)
            istek.addProperty((String) parametreler[i], parametreler[i + 1]);
        SoapSerializationEnvelope zarf = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        zarf.setOutputSoapObject(istek);
        new HttpTransportSE(url, timeOut).call(NAMESPACE + metod, zarf);
        // ksoap2's getResponse throws SoapFault when the reply body is a fault.
        Object cevap = zarf.getResponse();
        if (tur == String.class)
            return cevap == null ? null : cevap.toString();
        // newInstance fails when cevap does not fit the SoapObject parameter, for example a
        // SoapPrimitive.
        if (!liste)
            return tur.getConstructor(SoapObject.class).newInstance(cevap);
        // The cast fails when the reply is not a SoapObject. A result with no children gives an
        // empty list.
        SoapObject dizi = (SoapObject) cevap;
        List<Object> sonuc = new ArrayList<>();
        for (int i = 0; i < dizi.getPropertyCount(); i++)
            sonuc.add(tur.getConstructor(SoapObject.class).newInstance(dizi.getProperty(i)));
        return sonuc;
    }
}
