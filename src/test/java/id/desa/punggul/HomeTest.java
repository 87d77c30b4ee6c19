/*
 * Robolectric tests for the home screen after a stored login at one of three levels. They check
 * the drawer menu and the floating buttons each level gets, the portal pages the WebView loads,
 * the session cookie, and back navigation. They also cover how the WebViewClient reacts to a
 * finished page or to the login URL, the WebView's release on destroy, and logging out. home()
 * stores the login before building the activity. startedActivity() drains started intents until
 * one names a screen.
 */
package id.desa.punggul;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import id.desa.punggul.ui.absensi.AbsensiActivity;
import id.desa.punggul.ui.home.HomeActivity;
import id.desa.punggul.ui.pelaporan.PelaporanActivity;
import id.desa.punggul.ui.penawaran.PenawaranActivity;
import id.desa.punggul.ui.poi.PoiActivity;
import id.desa.punggul.ui.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static id.desa.punggul.TestSupport.app;
import static id.desa.punggul.TestSupport.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StandInTest {

    /**
     * Every URL the tests expect is this base address plus a page path.
     */
    private static final String PORTAL = "https://maps.village.example/";

    private HomeActivity home(String username, String password) {
        // The login is stored before the activity is built, so the screen opens as that user.
        storeLogin(username, password);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static WebView webView(HomeActivity home) {
        return home.findViewById(R.id.webView);
    }

    private static Menu menu(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    /** The next screen the home screen started, past its permission request. */
    private static String startedActivity(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void adminSeesTheirMenuAndNameAndDrawerPicksLoadPortalPages() {
        HomeActivity home = home("admin", "admin123");
        // Null here means an admin start opens no other screen.
        assertNull(startedActivity(home));
        TextView name = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.tvUsername);
        assertEquals("Made Sudarsana", name.getText().toString());
        assertNotNull(menu(home).findItem(R.id.nav_user));
        assertNotNull(menu(home).findItem(R.id.nav_menu));

        WebView webView = webView(home);
        assertEquals(PORTAL + "dashboard", shadowOf(webView).getLastLoadedUrl());
        // Opening the screen also puts a ci_session cookie on the portal address.
        assertTrue(CookieManager.getInstance().getCookie(PORTAL).contains("ci_session="));
        // Each page is pushed onto the shadow WebView's history by hand, so that back has an
        // earlier page to return to.
        shadowOf(webView).pushEntryToHistory(PORTAL + "dashboard");

        // performIdentifierAction runs the same handling as tapping that drawer item.
        menu(home).performIdentifierAction(R.id.nav_peta, 0);
        assertEquals(PORTAL + "poi/map", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, home.findViewById(R.id.fab).getVisibility());
        shadowOf(webView).pushEntryToHistory(PORTAL + "poi/map");

        // Back goes to the WebView's previous page, and the screen does not finish while there is
        // history.
        home.onBackPressed();
        assertEquals(PORTAL + "dashboard", webView.getUrl());
        assertFalse(home.isFinishing());
    }

    @Test
    public void floatingButtonsOpenTheFourScreens() {
        HomeActivity home = home("admin", "admin123");
        int[] buttons = {R.id.fabAbsensi, R.id.fabTandaiLokasi, R.id.fabPelaporan, R.id.fabPenawaran};
        // The two arrays are paired by index: each button is expected to open the screen at the
        // same position.
        Class<?>[] screens = {AbsensiActivity.class, PoiActivity.class, PelaporanActivity.class,
                PenawaranActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // startedActivity consumes what it reads, so each pass sees only the screen opened by
            // its own click.
            assertEquals(screens[i].getName(), startedActivity(home));
        }
    }

    @Test
    public void otherLevelsGetTheirMenusAndWargaLacksTwoButtons() {
        HomeActivity pegawai = home("pegawai", "pegawai123");
        assertNotNull(menu(pegawai).findItem(R.id.nav_daftar_tugas));
        // A pegawai gets the task list but not user management. A warga below gets neither, and
        // loses the attendance and location buttons.
        assertNull(menu(pegawai).findItem(R.id.nav_user));
        assertEquals(View.VISIBLE, pegawai.findViewById(R.id.fabAbsensi).getVisibility());

        HomeActivity warga = home("warga", "warga123");
        assertNull(menu(warga).findItem(R.id.nav_daftar_tugas));
        assertNotNull(menu(warga).findItem(R.id.nav_keluar));
        assertEquals(View.GONE, warga.findViewById(R.id.fabAbsensi).getVisibility());
        assertEquals(View.GONE, warga.findViewById(R.id.fabTandaiLokasi).getVisibility());
        assertEquals(View.VISIBLE, warga.findViewById(R.id.fabPelaporan).getVisibility());
    }

    @Test
    public void webViewClientFollowsDashboardAndLogsOutOnLoginPage() {
        HomeActivity home = home("pegawai", "pegawai123");
        WebView webView = webView(home);
        // The test calls the client's callbacks directly with chosen URLs instead of loading
        // pages.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The floating button is hidden on any page but the dashboard, where it shows again and
        // Beranda becomes the checked menu item.
        client.onPageFinished(webView, PORTAL + "penawaran");
        assertEquals(View.GONE, home.findViewById(R.id.fab).getVisibility());
        client.onPageFinished(webView, PORTAL + "dashboard");
        assertEquals(View.VISIBLE, home.findViewById(R.id.fab).getVisibility());
        assertTrue(menu(home).findItem(R.id.nav_beranda).isChecked());

        // Being sent to the portal's login page counts as the session ending: sign-in opens and
        // the stored user data is cleared.
        client.shouldOverrideUrlLoading(webView, PORTAL + "auth/login");
        assertEquals(SignInActivity.class.getName(), startedActivity(home));
        assertNull(app().getComponent().getPrefHelper().getUserData());
    }

    @Test
    public void closingHomeReleasesTheWebView() {
        storeLogin("warga", "warga123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        WebView webView = webView(controller.get());
        // The whole lifecycle down to destroy is run, because the WebView is released in that last
        // step.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void keluarClearsLoginAndOpensSignIn() {
        HomeActivity home = home("warga", "warga123");
        // Keluar opens sign-in, finishes home, and clears both the stored user and the stored
        // WebView cookie.
        menu(home).performIdentifierAction(R.id.nav_keluar, 0);
        assertEquals(SignInActivity.class.getName(), startedActivity(home));
        assertTrue(home.isFinishing());
        assertNull(app().getComponent().getPrefHelper().getUserData());
        assertEquals("", app().getComponent().getPrefHelper().getWebViewCookie());
    }
}
