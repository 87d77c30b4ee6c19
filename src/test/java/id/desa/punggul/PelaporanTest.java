/*
 * Robolectric tests for the report screen. fillReport takes a picture, picks a category, types the
 * report and the reporter's name, and shows that a GPS fix is what enables Kirim. The send tests
 * check either the request the inherited server received or the screen's reaction to a reply from
 * a server of their own. sendTo sets up that server, sends and waits for either outcome.
 */
package id.desa.punggul;

import id.desa.punggul.injection.module.NetworkModule;
import id.desa.punggul.ui.pelaporan.PelaporanActivity;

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
import static id.desa.punggul.TestSupport.pick;
import static id.desa.punggul.TestSupport.takePicture;
import static id.desa.punggul.TestSupport.type;
import static id.desa.punggul.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PelaporanTest extends StandInTest {

    @Before
    public void device() {
        TestSupport.prepareDevice();
    }

    private PelaporanActivity fillReport() throws Exception {
        PelaporanActivity activity = Robolectric.buildActivity(PelaporanActivity.class).setup().get();
        takePicture(activity);
        // Category index 2 is expected to be sent as "Kriminalitas".
        pick(activity, R.id.etKategori, 2);
        type(activity, R.id.etLaporan, "Lampu jalan mati di depan balai banjar");
        type(activity, R.id.etNamaPelapor, "Wayan");
        // Everything is filled in except a location, and Kirim stays disabled until the fix
        // arrives.
        assertFalse(activity.findViewById(R.id.btnKirim).isEnabled());
        gpsFix(-8.51, 115.17);
        assertTrue(activity.findViewById(R.id.btnKirim).isEnabled());
        return activity;
    }

    @Test
    public void reportIsSentWithPictureAndReporter() throws Exception {
        TestSupport.storeLogin("warga", "warga123");
        PelaporanActivity activity = fillReport();
        activity.findViewById(R.id.btnKirim).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Upload success", ShadowToast.getTextOfLatestToast());
        String sent = lastReceived("pelaporan");
        assertTrue(sent.contains("\"kategori\":\"Kriminalitas\""));
        assertTrue(sent.contains("\"laporan\":\"Lampu jalan mati di depan balai banjar\""));
        assertTrue(sent.contains("\"nama\":\"Wayan\""));
        // The nik is not typed on the screen; it comes from the stored warga login.
        assertTrue(sent.contains("\"nik\":\"5103010303900003\""));
        // split yields one more piece than there are matches, so length minus one counts the
        // marker. One match is expected after one picture.
        assertEquals(1, sent.split("\"/9j/").length - 1);
    }

    @Test
    public void cameraIsReleasedWhileTheScreenIsHidden() {
        // The camera and location checks are shared with the other capture screens through
        // TestSupport.
        TestSupport.assertCameraReleasedWhileHidden(PelaporanActivity.class);
    }

    @Test
    public void networkLocationAloneAsksForGps() {
        TestSupport.assertNetworkLocationAloneAsksForGps(PelaporanActivity.class);
    }

    /** Sends the filled report to a server that gives the reply. */
    private PelaporanActivity sendTo(String reply) throws Exception {
        MockWebServer village = new MockWebServer();
        village.enqueue(new MockResponse().setBody(reply));
        village.start();
        // The server's URL becomes the base URL property before fillReport builds the activity.
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, village.url("/").toString());
        TestSupport.storeUser("3", "warga", "5103010303900003");
        PelaporanActivity activity = fillReport();
        activity.findViewById(R.id.btnKirim).performClick();
        try {
            // The wait covers both outcomes, the screen finishing or an error dialog. The server
            // is shut down only after the wait, so it stays up through the request.
            waitFor(() -> activity.isFinishing() || latestDialogMessage() != null);
        } finally {
            village.shutdown();
        }
        return activity;
    }

    @Test
    public void replyThatIsNotJsonCountsAsSuccess() throws Exception {
        // A reply that is plain text instead of JSON is still treated as a successful upload.
        PelaporanActivity activity = sendTo("Laporan diterima");
        assertTrue(activity.isFinishing());
        assertEquals("Upload success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        // A JSON reply with status false keeps the screen open and shows the server's message.
        PelaporanActivity activity = sendTo("{\"status\":false,\"message\":\"Laporan ditolak\"}");
        assertFalse(activity.isFinishing());
        assertEquals("Laporan ditolak", latestDialogMessage());
    }
}
