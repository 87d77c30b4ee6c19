/*
 * Robolectric tests for the attendance screen. Each test opens AbsensiActivity, answers the
 * chooser it starts with a photo, picks a status, gives a GPS fix and checks what the send button
 * does. The @Before step gives the device an app that takes ACTION_IMAGE_CAPTURE and a public
 * pictures folder. openWithPhoto plays the camera's part by writing a rotated JPEG to the file the
 * camera intent names. Successful sends are checked against what the inherited server recorded.
 * The refusal test starts its own MockWebServer and sets its URL as the base URL property before
 * the screen is built.
 */
package id.desa.punggul;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import id.desa.punggul.injection.module.NetworkModule;
import id.desa.punggul.ui.absensi.AbsensiActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static id.desa.punggul.TestSupport.app;
import static id.desa.punggul.TestSupport.gpsFix;
import static id.desa.punggul.TestSupport.latestDialogMessage;
import static id.desa.punggul.TestSupport.pick;
import static id.desa.punggul.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes Bitmap.compress and BitmapFactory produce and read real pixels, so the
 * widths and heights asserted below are meaningful. ShadowMediaOnDevice is installed for every
 * test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaOnDevice.class)
public class AbsensiTest extends StandInTest {

    @Before
    public void device() {
        TestSupport.prepareDevice();
        // A camera app on the device, and its pictures folder.
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An implicit intent sent with startActivity only resolves to activities whose filter
        // includes CATEGORY_DEFAULT, so the filter needs it as well as the capture action.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // The component is registered first and the capture filter is then attached to that same
        // component.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        // mkdirs returns false when the folder already exists, and that result is ignored, so
        // repeating this before every test does no harm.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
    }

    /**
     * Opens the screen and answers its chooser as the camera app does: a landscape JPEG whose EXIF
     * says it is to be turned 90 degrees, written to the file the camera intent names.
     */
    private AbsensiActivity openWithPhoto() throws Exception {
        // setup() runs the activity through create, start and resume. By then the screen has
        // already started its chooser, which is read back next.
        AbsensiActivity activity = Robolectric.buildActivity(AbsensiActivity.class).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The camera intent is the first of the chooser's EXTRA_INITIAL_INTENTS. It is cast
        // because that array holds plain Parcelables.
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());

        // A landscape 800x600 picture. With the 90-degree EXIF turn added below, the screen is
        // expected to show it as 600 wide and 800 high.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is written after compressing, because compress writes no EXIF.
        // saveAttributes rewrites the file with the tag in place.
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Android's ContentResolver opens a file:// uri as that file; Robolectric's is told so.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.fromFile(photo), () -> {
            try {
                return new FileInputStream(photo);
            } catch (IOException e) {
                // The supplier lambda cannot throw a checked exception, so an IOException is
                // wrapped as UncheckedIOException.
                throw new UncheckedIOException(e);
            }
        });
        // RESULT_OK with null data is how a camera that wrote to EXTRA_OUTPUT answers. The screen
        // has to read the file, not the intent.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        ImageView preview = activity.findViewById(R.id.ivLargePreview);
        // The preview is filled after receiveResult returns, so the test polls until a drawable
        // appears.
        waitFor(() -> preview.getDrawable() != null);
        return activity;
    }

    @Test
    public void attendanceIsSentWithPhotoStatusAndLocation() throws Exception {
        TestSupport.storeLogin("pegawai", "pegawai123");
        AbsensiActivity activity = openWithPhoto();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivLargePreview)).getDrawable()).getBitmap();
        // 600 by 800 rather than 800 by 600 shows that the EXIF rotation was applied.
        assertEquals(600, shown.getWidth());
        assertEquals(800, shown.getHeight());

        Button kirim = activity.findViewById(R.id.btnKirim);
        assertFalse(kirim.isEnabled());
        // Picking index 1 twice must still leave "Sakit", so a repeated pick keeps the value
        // instead of clearing it.
        pick(activity, R.id.etKeteranganHadir, 1);
        pick(activity, R.id.etKeteranganHadir, 1);
        assertEquals("Sakit", ((EditText) activity.findViewById(R.id.etKeteranganHadir)).getText().toString());
        // Status and photo alone leave Kirim disabled; this fix is what enables it.
        gpsFix(-8.5432101, 115.1712345);
        assertTrue(kirim.isEnabled());
        assertEquals("Kirim", kirim.getText().toString());

        kirim.performClick();
        // The screen finishes after a successful send, so waiting for isFinishing also waits for
        // the upload.
        waitFor(activity::isFinishing);
        assertEquals("Absensi berhasil", ShadowToast.getTextOfLatestToast());
        String sent = lastReceived("poi");
        assertTrue(sent.contains("\"keterangan\":\"Sakit\""));
        assertTrue(sent.contains("\"username\":\"pegawai\""));
        assertTrue(sent.contains("\"id_user\":\"2\""));
        // The latitude is sent as a string with all seven decimals kept.
        assertTrue(sent.contains("\"latitude\":\"-8.5432101\""));
        String image = sent.replaceAll(".*\"gambar\":\\[\"([^\"]*)\"\\].*", "$1").replace("\\n", "").replace("\\u003d", "=");
        byte[] jpeg = Base64.decode(image, Base64.DEFAULT);
        // A width of 600 means the uploaded JPEG is the rotated picture, not the 800-wide file the
        // camera wrote.
        assertEquals(600, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void cameraThatWroteNothingAsksAgainAndAPickedImageIsShown() throws Exception {
        AbsensiActivity activity = Robolectric.buildActivity(AbsensiActivity.class).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The camera answers OK but never wrote its output file. The screen is expected to start
        // the chooser again.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        // Idling the main looper runs the work the screen posted while handling the result, before
        // the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // A picked gallery image arrives as a content uri in the result's data, not as the
        // camera's output file.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView preview = activity.findViewById(R.id.ivLargePreview);
        waitFor(() -> preview.getDrawable() != null);
        // The picked image has no EXIF orientation, so its 300-pixel width comes through unturned.
        assertEquals(300, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void gpsOffAsksForSettingsAndTheScreenStaysOnReturn() {
        // With only network location, the screen asks for GPS through a dialog instead of waiting
        // for a fix.
        TestSupport.networkLocationOnly();
        ActivityController<AbsensiActivity> screen = Robolectric.buildActivity(AbsensiActivity.class).setup();
        AbsensiActivity activity = screen.get();
        assertTrue(latestDialogMessage().contains("Please Enable Location"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the location source settings for a result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The device setup from @Before is applied again before the screen comes back, as if
        // location had been switched on in settings.
        TestSupport.prepareDevice();
        // Pause, result and resume follow the order of a real return from another activity. A
        // CANCELED result, which the settings screen gives, must not close the screen.
        screen.pause();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        screen.resume();
        assertFalse(activity.isFinishing());
        gpsFix(-8.54, 115.17);
        assertTrue(activity.findViewById(R.id.btnKirim).isEnabled());
    }

    @Test
    public void emptyStatusSendsNothing() throws Exception {
        TestSupport.storeLogin("warga", "warga123");
        // The count is taken before the screen opens, so an unchanged count at the end proves that
        // no request was sent.
        int sent = server.received("poi").size();
        AbsensiActivity activity = openWithPhoto();
        gpsFix(-8.54, 115.17);
        // No status was picked, so the click must stop at the toast rather than send.
        activity.findViewById(R.id.btnKirim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Keterangan Kehadiran Belum Dipilih", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(sent, server.received("poi").size());
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        // A server of its own that answers the one send with status false, so the refusal path can
        // be checked.
        MockWebServer refusing = new MockWebServer();
        refusing.enqueue(new MockResponse().setBody("{\"status\":false,\"message\":\"Absensi sudah tercatat\"}"));
        refusing.start();
        try {
            // The base URL property is set before the activity is built. The finally block shuts
            // the server down even if an assertion fails.
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, refusing.url("/").toString());
            TestSupport.storeUser("3", "warga", "5103010303900003");
            AbsensiActivity activity = openWithPhoto();
            pick(activity, R.id.etKeteranganHadir, 0);
            gpsFix(-8.54, 115.17);
            activity.findViewById(R.id.btnKirim).performClick();
            waitFor(() -> latestDialogMessage() != null);
            assertEquals("Absensi sudah tercatat", latestDialogMessage());
            // After a refusal the screen stays open and shows the server's message in a dialog.
            assertFalse(activity.isFinishing());
        } finally {
            refusing.shutdown();
        }
    }
}
