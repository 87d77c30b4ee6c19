/*
 * Drives the sign-in screen under Robolectric against the village server that StandInTest starts,
 * whose base URL the base class sets before each test. Each test builds SignInActivity, types into
 * its fields with TestSupport.type and presses login. It then runs the main looper with waitFor
 * until either a HomeActivity intent or an alert dialog appears, and checks what PrefHelper kept.
 * Two tests first point the base URL elsewhere through the same system property, to get an HTTP
 * error or a portal answer without a Refresh header.
 */
package id.desa.punggul;

import android.content.Intent;
import android.widget.Button;

import id.desa.punggul.data.local.PrefHelper;
import id.desa.punggul.data.model.Userdata;
import id.desa.punggul.injection.module.NetworkModule;
import id.desa.punggul.ui.home.HomeActivity;
import id.desa.punggul.ui.signin.SignInActivity;
import id.desa.punggul.ui.signin.SignInPresenter;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.desa.punggul.TestSupport.app;
import static id.desa.punggul.TestSupport.latestDialogMessage;
import static id.desa.punggul.TestSupport.type;
import static id.desa.punggul.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StandInTest {

    /**
     * Returns as soon as the click is made, before any answer arrives, so callers must wait with
     * waitFor for the outcome.
     */
    private SignInActivity signIn(String username, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.etUsername, username);
        type(activity, R.id.etPassword, password);
        ((Button) activity.findViewById(R.id.btnLogin)).performClick();
        return activity;
    }

    @Test
    public void knownUserSignsInAndHomeOpens() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Button login = activity.findViewById(R.id.btnLogin);
        type(activity, R.id.etUsername, "pegawai");
        // The button stays disabled until both fields have text, and clearing either field
        // disables it again.
        assertFalse(login.isEnabled());
        type(activity, R.id.etPassword, "pegawai123");
        assertTrue(login.isEnabled());
        type(activity, R.id.etUsername, "");
        assertFalse(login.isEnabled());
        type(activity, R.id.etUsername, "pegawai");
        login.performClick();

        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        PrefHelper prefs = app().getComponent().getPrefHelper();
        Userdata user = prefs.getUserData();
        assertEquals("pegawai", user.getUsername());
        // These values come from the server's answer for this user: level 2 in the login data and
        // three top categories from api/category.
        assertEquals("2", user.getLevelId());
        assertEquals(3, prefs.getListKategori().size());
        // The stored cookie is the one the portal login set, kept with its ci_session= name.
        assertTrue(prefs.getWebViewCookie().startsWith("ci_session="));
    }

    @Test
    public void presenterAttachedAgainAfterDetachStillSignsIn() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // A presenter of its own, not the activity's, shows that detaching and then attaching
        // again leaves it able to reach the view and start HomeActivity.
        SignInPresenter presenter = new SignInPresenter(app().getComponent().getDataManager(),
                app().getComponent().getPrefHelper());
        presenter.attachView(activity);
        presenter.detachView();
        presenter.attachView(activity);
        presenter.dualLogin("pegawai", "pegawai123");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        SignInActivity activity = signIn("warga", "salah");
        waitFor(() -> latestDialogMessage() != null);
        assertTrue(latestDialogMessage().contains("Username atau password salah"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused login stores no user.
        assertNull(app().getComponent().getPrefHelper().getUserData());
    }

    @Test
    public void httpErrorShowsServerError() throws Exception {
        // Overrides the URL the base class set. No context of the server answers under missing/,
        // so the JDK server answers 404, which the app shows as Server error 404.
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl() + "missing/");
        SignInActivity activity = signIn("warga", "warga123");
        waitFor(() -> latestDialogMessage() != null);
        assertEquals("Server error 404", latestDialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void portalLoginWithoutRefreshIsRefused() throws Exception {
        MockWebServer portal = new MockWebServer();
        // The API login and categories both succeed, but every other path, the portal login among
        // them, answers with a cookie and no Refresh header.
        portal.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/api/user":
                        return new MockResponse().setBody("{\"status\":true,\"message\":\"Login berhasil\","
                                + "\"data\":{\"id_user\":\"3\",\"username\":\"warga\",\"level\":\"3\"}}");
                    case "/api/category":
                        return new MockResponse().setBody("{\"status\":true,\"data\":[]}");
                    default:
                        return new MockResponse().addHeader("Set-Cookie", "ci_session=abc; path=/")
                                .setBody("<html>login</html>");
                }
            }
        });
        portal.start();
        try {
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, portal.url("/").toString());
            SignInActivity activity = signIn("warga", "warga123");
            waitFor(() -> latestDialogMessage() != null);
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The empty stored cookie shows that the portal's ci_session was not kept when Refresh
            // was missing.
            assertEquals("", app().getComponent().getPrefHelper().getWebViewCookie());
        } finally {
            // Shut down in finally so that the extra server stops even when an assertion fails.
            portal.shutdown();
        }
    }
}
