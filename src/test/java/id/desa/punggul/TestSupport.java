package id.desa.punggul;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.model.Userdata;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: waiting for the app's background work, a stored login, typing as a
 * user does, and reading the dialog shown.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static SmartVillageApp app() {
        return (SmartVillageApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while the io threads do their work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Signs in through the app's own DataManager and PrefHelper, as a sign-in leaves them. */
    public static void storeLogin(String username, String password) {
        DataManager dataManager = app().getComponent().getDataManager();
        dataManager.loginAndGetKategori(username, password).blockingGet();
        String cookie = dataManager.webViewLogin(username, password).blockingGet().headers().get("Set-Cookie");
        app().getComponent().getPrefHelper().setWebViewCookie(cookie);
    }

    /** Stores a signed-in user without asking a server, for tests whose server only answers uploads. */
    public static void storeUser(String userId, String username, String nik) {
        Userdata user = new Userdata();
        user.setUserId(userId);
        user.setUsername(username);
        user.setNik(nik);
        app().getComponent().getPrefHelper().setUserData(user);
    }

    /** Focuses the field and types the text, as a user does. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /**
     * The device as the screens expect it: the permissions the app asks for are granted and GPS
     * is on.
     */
    public static void prepareDevice() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Location is on for the network only: GPS, which the screens take their fixes from, is off. */
    public static void networkLocationOnly() {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** With network location alone, the form screen asks the user to turn location on. */
    public static void assertNetworkLocationAloneAsksForGps(Class<? extends Activity> screen) {
        networkLocationOnly();
        Robolectric.buildActivity(screen).setup();
        assertTrue(latestDialogMessage().contains("Please Enable Location"));
    }

    /** Another app coming over the form screen closes its camera; coming back opens it again. */
    public static void assertCameraReleasedWhileHidden(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        View camera = controller.get().findViewById(R.id.camera);
        assertTrue(camera.isActivated());
        controller.pause().stop();
        assertFalse(camera.isActivated());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isActivated());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ivCameraShutter).getVisibility());
    }

    /** A GPS fix arriving. */
    public static void gpsFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the picker field, turns the dialog's wheel to the index as a user does, and presses
     * OK.
     */
    public static void pick(Activity activity, int fieldId, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(fieldId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        int old = picker.getValue();
        picker.setValue(index);
        if (old != index) shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes a picture with the screen's camera (opening it first when it is closed) and waits for
     * its thumbnail. Saved pictures are named by the second, so pictures are taken a second apart
     * as a user does.
     */
    public static void takePicture(Activity activity) throws InterruptedException {
        Thread.sleep(1100);
        int[] thumbnails = {R.id.ivThumbnail1, R.id.ivThumbnail2, R.id.ivThumbnail3};
        int before = 0;
        for (int id : thumbnails) if (((ImageView) activity.findViewById(id)).getDrawable() != null) before++;
        if (activity.findViewById(R.id.camera).getVisibility() != View.VISIBLE) {
            activity.findViewById(R.id.ivAddMorePhoto).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.ivCameraShutter).performClick();
        final int expected = before + 1;
        waitFor(() -> ((ImageView) activity.findViewById(thumbnails[expected - 1])).getDrawable() != null);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The message of the app's latest showing alert dialog (not the loading one), or null. */
    public static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
