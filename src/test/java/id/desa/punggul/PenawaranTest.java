/*
 * Robolectric tests for the offer screen. They fill in the item, price and phone number, add a
 * picture where the test needs one, and give a GPS fix. Then they check that the send carries the
 * seller's NIK and id from the stored login, that a server error is shown and the screen stays
 * open, and that price and phone must be digits only. The camera and GPS checks shared with the
 * other capture screens come from TestSupport.
 */
package id.desa.punggul;

import android.view.View;

import id.desa.punggul.injection.module.NetworkModule;
import id.desa.punggul.ui.penawaran.PenawaranActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static id.desa.punggul.TestSupport.gpsFix;
import static id.desa.punggul.TestSupport.latestDialogMessage;
import static id.desa.punggul.TestSupport.takePicture;
import static id.desa.punggul.TestSupport.type;
import static id.desa.punggul.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenawaranTest extends StandInTest {

    @Before
    public void device() {
        TestSupport.prepareDevice();
    }

    @Test
    public void offerIsSentWithTheSellersNikAndId() throws Exception {
        TestSupport.storeLogin("warga", "warga123");
        PenawaranActivity activity = Robolectric.buildActivity(PenawaranActivity.class).setup().get();
        takePicture(activity);
        type(activity, R.id.etBarang, "Beras merah 5 kg");
        // Price and phone are typed as digits only; any other character keeps Kirim disabled, as
        // the last test shows.
        type(activity, R.id.etHarga, "75000");
        type(activity, R.id.etNoHp, "081234567890");
        View kirim = activity.findViewById(R.id.btnKirim);
        assertFalse(kirim.isEnabled());
        gpsFix(-8.52, 115.16);
        // The fix is the last missing piece here; the text fields and picture were already in
        // place.
        assertTrue(kirim.isEnabled());

        kirim.performClick();
        waitFor(activity::isFinishing);
        assertEquals("Upload success", ShadowToast.getTextOfLatestToast());
        String sent = lastReceived("penawaran");
        assertTrue(sent.contains("\"barang\":\"Beras merah 5 kg\""));
        assertTrue(sent.contains("\"harga\":\"75000\""));
        assertTrue(sent.contains("\"no_hp\":\"081234567890\""));
        assertTrue(sent.contains("\"nik_penjual\":\"5103010303900003\""));
        // The seller's id and NIK come from the stored login, not from anything typed on the
        // screen.
        assertTrue(sent.contains("\"id_penjual\":\"3\""));
        // Counting the marker through split gives matches plus one pieces; one match is expected
        // for the one picture taken.
        assertEquals(1, sent.split("\"/9j/").length - 1);
    }

    @Test
    public void failedSendShowsTheError() throws Exception {
        MockWebServer village = new MockWebServer();
        // The 500 response has no body. The dialog shows the HTTP status line, "HTTP 500 Server
        // Error", where "Server Error" is MockWebServer's default reason text.
        village.enqueue(new MockResponse().setResponseCode(500));
        village.start();
        try {
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, village.url("/").toString());
            TestSupport.storeUser("3", "warga", "5103010303900003");
            // No picture is taken in this test, yet the click still reaches the server, as the 500
            // message shows.
            PenawaranActivity activity = Robolectric.buildActivity(PenawaranActivity.class).setup().get();
            type(activity, R.id.etBarang, "Beras merah 5 kg");
            type(activity, R.id.etHarga, "75000");
            type(activity, R.id.etNoHp, "081234567890");
            gpsFix(-8.52, 115.16);
            activity.findViewById(R.id.btnKirim).performClick();
            waitFor(() -> latestDialogMessage() != null);
            // The screen stays open after the failure, so what was typed is not lost.
            assertEquals("HTTP 500 Server Error", latestDialogMessage());
            assertFalse(activity.isFinishing());
        } finally {
            village.shutdown();
        }
    }

    @Test
    public void cameraIsReleasedWhileTheScreenIsHidden() {
        TestSupport.assertCameraReleasedWhileHidden(PenawaranActivity.class);
    }

    @Test
    public void networkLocationAloneAsksForGps() {
        TestSupport.assertNetworkLocationAloneAsksForGps(PenawaranActivity.class);
    }

    @Test
    public void priceOrPhoneWithOtherThanDigitsKeepsSendDisabled() {
        PenawaranActivity activity = Robolectric.buildActivity(PenawaranActivity.class).setup().get();
        // The fix comes first, so only the typed values decide whether Kirim is enabled.
        gpsFix(-8.52, 115.16);
        type(activity, R.id.etBarang, "Kopi bubuk");
        type(activity, R.id.etNoHp, "081234567890");
        // "25rb" holds letters, so Kirim stays disabled. "25000" enables it. A dash in the phone
        // number, as in "0812-3456", disables it again.
        type(activity, R.id.etHarga, "25rb");
        assertFalse(activity.findViewById(R.id.btnKirim).isEnabled());
        type(activity, R.id.etHarga, "25000");
        assertTrue(activity.findViewById(R.id.btnKirim).isEnabled());
        type(activity, R.id.etNoHp, "0812-3456");
        assertFalse(activity.findViewById(R.id.btnKirim).isEnabled());
    }
}
