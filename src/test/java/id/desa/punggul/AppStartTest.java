/*
 * Checks a cold start with nothing stored. The application component must yield a data manager,
 * and the launcher activity named in the manifest must hand off to SignInActivity. That sign-in
 * screen must open with both fields and a disabled login button.
 */
package id.desa.punggul;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import id.desa.punggul.ui.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherWithoutStoredLoginOpensSignIn() throws Exception {
        SmartVillageApp app = (SmartVillageApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.getComponent().getDataManager());

        // The launcher is taken from the package manager, not named, so the test follows whichever
        // activity the manifest marks as the launcher. Class.forName then loads it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The launch intent is passed in, so the activity starts with the same intent a
        // home-screen tap would give it.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen is built from the intent the launcher started, so any extras it
        // carries reach the screen.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        assertNotNull(signIn.findViewById(R.id.etUsername));
        assertNotNull(signIn.findViewById(R.id.etPassword));
        assertFalse(((Button) signIn.findViewById(R.id.btnLogin)).isEnabled());
    }
}
