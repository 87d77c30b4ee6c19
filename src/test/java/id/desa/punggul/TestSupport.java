package id.desa.punggul;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import id.desa.punggul.data.DataManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Focuses the field and types the text, as a user does. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** The message of the app's latest showing alert dialog (not the loading one), or null. */
    public static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
