/*
 * Robolectric tests for the point-of-interest screen. They cover pictures taken into numbered
 * thumbnail slots, tapping a thumbnail for the large preview, and deleting a picture, which moves
 * the later ones up. Picking a category decides whether a sub-category row is shown and which
 * category id is sent. When no category is stored, an error dialog appears, and pressing OK closes
 * the screen. Successful sends are read back from the inherited server.
 */
package id.desa.punggul;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import id.desa.punggul.ui.poi.PoiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static id.desa.punggul.TestSupport.gpsFix;
import static id.desa.punggul.TestSupport.latestDialogMessage;
import static id.desa.punggul.TestSupport.pick;
import static id.desa.punggul.TestSupport.takePicture;
import static id.desa.punggul.TestSupport.type;
import static id.desa.punggul.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoiTest extends StandInTest {

    @Before
    public void device() {
        TestSupport.prepareDevice();
    }

    /**
     * Returns null when the slot's ImageView has no drawable, which is how an empty slot is
     * detected.
     */
    private static Bitmap thumbnail(PoiActivity activity, int id) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void poiWithPicturesAndSubKategoriIsSent() throws Exception {
        TestSupport.storeLogin("pegawai", "pegawai123");
        PoiActivity activity = Robolectric.buildActivity(PoiActivity.class).setup().get();
        takePicture(activity);
        takePicture(activity);
        // Each thumbnail is expected to be 600 pixels on the side checked.
        assertEquals(600, thumbnail(activity, R.id.ivThumbnail1).getWidth());
        assertEquals(600, thumbnail(activity, R.id.ivThumbnail2).getHeight());

        activity.findViewById(R.id.ivThumbnail2).performClick();
        ImageView large = activity.findViewById(R.id.ivLargePreview);
        // assertSame shows that the large preview reuses the thumbnail's Bitmap instance rather
        // than a copy.
        assertSame(thumbnail(activity, R.id.ivThumbnail2), ((BitmapDrawable) large.getDrawable()).getBitmap());

        Button kirim = activity.findViewById(R.id.btnKirim);
        type(activity, R.id.etJudulPoi, "Balai Banjar Padang");
        // Category index 0 has sub-categories, so the sub-category row becomes visible.
        // Sub-category 1 is then sent as category 12.
        pick(activity, R.id.etKategori, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parentSubKategori).getVisibility());
        pick(activity, R.id.etSubKategori, 1);
        // Picking the same banjar twice must keep it, and "Banjar Padang" is the value expected in
        // the request.
        pick(activity, R.id.etBanjar, 1);
        pick(activity, R.id.etBanjar, 1);
        type(activity, R.id.etKeterangan, "Tempat rapat warga");
        assertFalse(kirim.isEnabled());
        // Ten decimals are sent as given, with nothing rounded.
        gpsFix(-8.5012345678, 115.1798765432);
        assertTrue(kirim.isEnabled());

        kirim.performClick();
        waitFor(activity::isFinishing);
        assertEquals("Upload success", ShadowToast.getTextOfLatestToast());
        String sent = lastReceived("poi");
        assertTrue(sent.contains("\"judul\":\"Balai Banjar Padang\""));
        // Unlike the other fields, the category goes out as a JSON number, not a string.
        assertTrue(sent.contains("\"kategori\":12"));
        assertTrue(sent.contains("\"banjar\":\"Banjar Padang\""));
        assertTrue(sent.contains("\"id_user\":\"2\""));
        assertTrue(sent.contains("\"latitude\":\"-8.5012345678\""));
        // Two matches of the marker are expected, one for each picture taken.
        assertEquals(2, sent.split("\"/9j/").length - 1);
    }

    @Test
    public void kategoriWithoutSubKategoriSendsItsOwnId() throws Exception {
        TestSupport.storeLogin("pegawai", "pegawai123");
        PoiActivity activity = Robolectric.buildActivity(PoiActivity.class).setup().get();
        type(activity, R.id.etJudulPoi, "Warung Made");
        pick(activity, R.id.etKategori, 2);
        // Category index 2 has no sub-categories, so the row stays hidden and the category's own
        // id, 3, is sent.
        assertEquals(View.GONE, activity.findViewById(R.id.parentSubKategori).getVisibility());
        pick(activity, R.id.etBanjar, 0);
        gpsFix(-8.5, 115.1);
        activity.findViewById(R.id.btnKirim).performClick();
        waitFor(activity::isFinishing);
        assertTrue(lastReceived("poi").contains("\"kategori\":3"));
    }

    @Test
    public void noStoredKategoriShowsErrorThenCloses() {
        // Only the user is stored, with no login, so no category list is found and the error
        // dialog appears when the screen opens.
        TestSupport.storeUser("2", "pegawai", "5103014202850002");
        PoiActivity activity = Robolectric.buildActivity(PoiActivity.class).setup().get();
        assertTrue(latestDialogMessage().contains("Kategori tidak ditemukan"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void kategoriTapAfterTheErrorIsDismissedOpensNoPicker() {
        TestSupport.storeUser("2", "pegawai", "5103014202850002");
        PoiActivity activity = Robolectric.buildActivity(PoiActivity.class).setup().get();
        Dialog error = ShadowDialog.getLatestDialog();
        // Cancelling the dialog instead of pressing OK leaves the screen open. A later tap on the
        // category field must not open a new dialog, so the latest dialog is still the same error.
        error.cancel();
        activity.findViewById(R.id.etKategori).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(error, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraIsReleasedWhileTheScreenIsHidden() {
        TestSupport.assertCameraReleasedWhileHidden(PoiActivity.class);
    }

    @Test
    public void networkLocationAloneAsksForGps() {
        TestSupport.assertNetworkLocationAloneAsksForGps(PoiActivity.class);
    }

    @Test
    public void deletingAPictureMovesTheRestUp() throws Exception {
        TestSupport.storeLogin("pegawai", "pegawai123");
        PoiActivity activity = Robolectric.buildActivity(PoiActivity.class).setup().get();
        takePicture(activity);
        takePicture(activity);
        takePicture(activity);
        // With three pictures, the fourth slot's container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.containerThumb4).getVisibility());
        Bitmap second = thumbnail(activity, R.id.ivThumbnail2);
        Bitmap third = thumbnail(activity, R.id.ivThumbnail3);
        assertNotSame(second, third);

        // Deleting the first picture moves the second and third up one slot each and empties the
        // third slot. The third slot's container is then hidden and the fourth one shown.
        activity.findViewById(R.id.ivDelete1).performClick();
        assertSame(second, thumbnail(activity, R.id.ivThumbnail1));
        assertSame(third, thumbnail(activity, R.id.ivThumbnail2));
        assertNull(thumbnail(activity, R.id.ivThumbnail3));
        assertEquals(View.GONE, activity.findViewById(R.id.containerThumb3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerThumb4).getVisibility());

        type(activity, R.id.etJudulPoi, "Sekolah");
        pick(activity, R.id.etKategori, 2);
        pick(activity, R.id.etBanjar, 0);
        gpsFix(-8.5, 115.1);
        activity.findViewById(R.id.btnKirim).performClick();
        waitFor(activity::isFinishing);
        // Only the two remaining pictures are sent.
        assertEquals(2, lastReceived("poi").split("\"/9j/").length - 1);
    }
}
