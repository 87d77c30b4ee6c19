package id.desa.punggul;

import android.view.View;

import id.desa.punggul.ui.penawaran.PenawaranActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static id.desa.punggul.TestSupport.gpsFix;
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
        TestSupport.storeLogin("warga", "warga123");
    }

    @Test
    public void offerIsSentWithTheSellersNikAndId() throws Exception {
        PenawaranActivity activity = Robolectric.buildActivity(PenawaranActivity.class).setup().get();
        takePicture(activity);
        type(activity, R.id.etBarang, "Beras merah 5 kg");
        type(activity, R.id.etHarga, "75000");
        type(activity, R.id.etNoHp, "081234567890");
        View kirim = activity.findViewById(R.id.btnKirim);
        assertFalse(kirim.isEnabled());
        gpsFix(-8.52, 115.16);
        assertTrue(kirim.isEnabled());

        kirim.performClick();
        waitFor(activity::isFinishing);
        assertEquals("Upload success", ShadowToast.getTextOfLatestToast());
        String sent = lastReceived("penawaran");
        assertTrue(sent.contains("\"barang\":\"Beras merah 5 kg\""));
        assertTrue(sent.contains("\"harga\":\"75000\""));
        assertTrue(sent.contains("\"no_hp\":\"081234567890\""));
        assertTrue(sent.contains("\"nik_penjual\":\"5103010303900003\""));
        assertTrue(sent.contains("\"id_penjual\":\"3\""));
        assertEquals(1, sent.split("\"/9j/").length - 1);
    }

    @Test
    public void priceOrPhoneWithOtherThanDigitsKeepsSendDisabled() {
        PenawaranActivity activity = Robolectric.buildActivity(PenawaranActivity.class).setup().get();
        gpsFix(-8.52, 115.16);
        type(activity, R.id.etBarang, "Kopi bubuk");
        type(activity, R.id.etNoHp, "081234567890");
        type(activity, R.id.etHarga, "25rb");
        assertFalse(activity.findViewById(R.id.btnKirim).isEnabled());
        type(activity, R.id.etHarga, "25000");
        assertTrue(activity.findViewById(R.id.btnKirim).isEnabled());
        type(activity, R.id.etNoHp, "0812-3456");
        assertFalse(activity.findViewById(R.id.btnKirim).isEnabled());
    }
}
