/*
 * Robolectric tests call the app's Service client directly through iste, record its callbacks in
 * Kayit, and check what a failure reports and what the screens hit by the same failure show. They
 * also check how the address is chosen: service.url when it is set, otherwise the address given to
 * setUrl. The tests change service.url, so the field reads it before a test runs and geriAl
 * restores it after each one.
 */
package com.ixravik.erzurumolimpiyat;

import static com.ixravik.erzurumolimpiyat.Ekran.baglantiYok;
import static com.ixravik.erzurumolimpiyat.Ekran.hataBildirildi;
import static com.ixravik.erzurumolimpiyat.Launcher.bekle;
import static com.ixravik.erzurumolimpiyat.Launcher.uygulamayiBaslat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.AnaActivity.MainActivity;
import com.ixravik.erzurumolimpiyat.ErzurumOlipiyatlari.DetayActivity.ActivitySpor;
import com.ixravik.erzurumolimpiyat.service.IWsdl2CodeEvents;
import com.ixravik.erzurumolimpiyat.service.Service;
import com.ixravik.erzurumolimpiyat.service.sI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.StandInService;

/** The web service client's error paths and its address setting. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * JUnit builds a new instance for each test, so this captures the property before that test
     * changes it.
     */
    private final String ayar = System.getProperty("service.url");

    @After
    public void geriAl() {
        // The property is cleared rather than set to null, because System.setProperty throws on a
        // null value.
        if (ayar == null) System.clearProperty("service.url");
        else System.setProperty("service.url", ayar);
    }

    @Test
    public void serverDownOrFaultEndsInExceptionOnTheMainThreadAndScreensTellTheUser() throws Exception {
        MainActivity main = uygulamayiBaslat();
        baglantiYok();
        main.findViewById(R.id.btn2).performClick(); // the venues screen asks the server that is down
        // A connection failure must reach the handler as FinishedWithException between Started and
        // Ended, with no Finished call.
        Kayit k = iste(null, s -> s.getVLAsync(false));
        assertEquals(List.of("Started", "FinishedWithException", "Ended"), k.olaylar);
        assertTrue(k.hata instanceof ConnectException);
        // True only if every callback ran on the main looper thread.
        assertTrue(k.anaIste);
        View tesisler = main.getSupportFragmentManager().findFragmentById(R.id.main_frame1).getView();
        // After the failure the venues grid never gets an adapter.
        assertNull(((GridView) tesisler.findViewById(R.id.gridSporYeri)).getAdapter());
        hataBildirildi(tesisler);

        // Requests now go to a server that answers, so the next failure is a fault sent by the
        // server, not a refused connection.
        System.setProperty("service.url", StandInService.start());
        // Opens the sport screen for ID 99, passed in the "ID_sporlar" extra; the server knows no
        // such sport.
        ActivitySpor spor = Robolectric.buildActivity(ActivitySpor.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySpor.class).putExtra("ID_sporlar", 99)).setup().get();
        k = iste(null, s -> s.getSDAsync(99, false));
        assertEquals(List.of("Started", "FinishedWithException", "Ended"), k.olaylar);
        // The server's fault text reaches the exception message, and passing it as the assertion
        // message shows it if the check fails.
        assertTrue(k.hata.getMessage(), k.hata.getMessage().contains("No sport with ID 99"));
        // The failed load leaves the title empty and the schedule with no rows.
        assertEquals("", ((TextView) spor.findViewById(R.id.txtHaberBaslik)).getText().toString());
        assertEquals(0, ((ViewGroup) spor.findViewById(R.id.listTakvim)).getChildCount());
        hataBildirildi(spor.getWindow().getDecorView());
    }

    @Test
    public void withoutTheSettingTheCallersAddressStands() throws Exception {
        // The server is started before the property is cleared, so its address is at hand for
        // setUrl.
        String adres = StandInService.start();
        System.clearProperty("service.url");
        Kayit k = iste(adres, s -> s.getSLAsync(false));
        // The call succeeds with the property cleared, so the address given to setUrl was used.
        assertEquals(List.of("Started", "Finished getSL", "Ended"), k.olaylar);
        assertEquals("Ski Jumping", ((sI) ((List<?>) k.veri).get(0)).t);
    }

    /**
     * Sends one request through the app's Service and waits for its end. A screen's request sent
     * just before it has then failed too: a short pause lets its answer in as well.
     */
    private static Kayit iste(String adres, Consumer<Service> istek) throws Exception {
        Service s = new Service();
        s.setTimeOut(5);
        // With no address given, a fixed address is set; the tests that pass null rely on
        // service.url taking precedence over it.
        s.setUrl(adres != null ? adres : "https://api.games-portal.example/service.asmx");
        Kayit k = new Kayit();
        // The handler is set before the call so that the first callback, Started, is recorded.
        s.eventHandler = k;
        istek.accept(s);
        // Ended is the last callback of a request, so after it the record is complete.
        bekle(() -> k.olaylar.contains("Ended"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return k;
    }

    /**
     * Records the callback names in order, along with the last error and the last data.
     */
    private static class Kayit implements IWsdl2CodeEvents {
        final List<String> olaylar = new ArrayList<>();
        boolean anaIste = true;
        Exception hata;
        Object veri;

        private void ekle(String olay) {
            olaylar.add(olay);
            // &= makes a single callback off the main thread turn the flag false for good.
            anaIste &= Looper.getMainLooper().isCurrentThread();
        }

        public void Wsdl2CodeStartedRequest() { ekle("Started"); }
        /**
         * The method name is part of the entry, so a successful getSL call records "Finished
         * getSL".
         */
        public void Wsdl2CodeFinished(String metod, Object data) { veri = data; ekle("Finished " + metod); }
        public void Wsdl2CodeFinishedWithException(Exception ex) { hata = ex; ekle("FinishedWithException"); }
        public void Wsdl2CodeEndedRequest() { ekle("Ended"); }
    }
}
