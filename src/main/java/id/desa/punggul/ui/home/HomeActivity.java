/*
 * Hosts the home screen. On creation it asks for location, camera and storage permissions, wires
 * the toolbar drawer and the floating action menu, then injects HomePresenter and asks it for the
 * stored login state. The presenter answers through the HomeView callbacks. On a logged-in answer,
 * the drawer menu is built for the user's level and a WebViewFragment is placed in the main frame
 * with the saved cookie. That fragment registers itself as drawer listener, so each drawer pick
 * becomes a path the fragment loads. Floating buttons start other activities, and back presses
 * walk the web history before leaving.
 */
package id.desa.punggul.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import id.desa.punggul.R;
import id.desa.punggul.data.model.Userdata;
import id.desa.punggul.ui.absensi.AbsensiActivity;
import id.desa.punggul.ui.base.BaseActivity;
import id.desa.punggul.ui.pelaporan.PelaporanActivity;
import id.desa.punggul.ui.penawaran.PenawaranActivity;
import id.desa.punggul.ui.poi.PoiActivity;
import id.desa.punggul.ui.signin.SignInActivity;

import javax.inject.Inject;

import timber.log.Timber;

public class HomeActivity extends BaseActivity implements HomeView, NavigationView.OnNavigationItemSelectedListener {

    @Inject HomePresenter mPresenter;

    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.fab)
    FloatingActionsMenu fabMenu;
    @BindView(R.id.fabAbsensi)
    FloatingActionButton fabAbsensi;
    @BindView(R.id.fabTandaiLokasi)
    FloatingActionButton fabTandaiLokasi;
    @BindView(R.id.fabDismissHelper)
    View fabDismissHelper;
    @BindView(R.id.frameMain)
    FrameLayout frameLayout;

    /**
     * Kept so handleFragmentNav creates the WebViewFragment only once and onBackPressed can reach
     * its WebView.
     */
    private Fragment mFragment = null;
    /**
     * Cookie from the presenter; it must be set before handleFragmentNav passes it into the
     * fragment's arguments.
     */
    private String mCookie;
    /**
     * Request code sent with the permission request in onCreate.
     */
    private int REQUEST_CODE = 0;
    /**
     * Set by the fragment through registerDrawerClickListener; while it is still null,
     * onNavigationItemSelected forwards nothing.
     */
    private DrawerOnItemClickListener mDrawerClickListener;


    /**
     * Starts home as the root of a fresh task: the clear-task and clear-top flags remove earlier
     * activities, so back from here leaves the app rather than returning to a screen such as
     * sign-in.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, HomeActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must come before any use of the annotated views, such as fabMenu in the
        // listeners set up below.
        ButterKnife.bind(this);
        // Asks for all five permissions on each creation; the request is asynchronous, so setup
        // continues without waiting for the answers.
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                REQUEST_CODE
        );

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon in the toolbar, and syncState aligns that icon with the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // A second listener beside the toggle, used only to collapse the floating menu when the
        // drawer opens.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override public void onDrawerSlide(View drawerView, float slideOffset) { }
            @Override public void onDrawerOpened(View drawerView) {
                // any opened drawer should also close fab menu, if it opened.
                if (fabMenu.isExpanded()){
                    fabMenu.collapse();
                }
            }
            @Override public void onDrawerClosed(View drawerView) { }
            @Override public void onDrawerStateChanged(int newState) { }
        });

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Injection has to happen before mPresenter is touched; checkUserState then calls straight
        // back into onUserAlreadyLogin or onNoUserLoggedIn.
        activityComponent().inject(this);
        mPresenter.attachView(this);
        mPresenter.checkUserState();

        // fabDismissHelper is visible only while the menu is expanded, so a tap on it reaches
        // onClickFabHelper and collapses the menu.
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override public void onMenuExpanded() { fabDismissHelper.setVisibility(View.VISIBLE);}
            @Override public void onMenuCollapsed() { fabDismissHelper.setVisibility(View.GONE); }
        });
    }

    /**
     * Back goes in this order: close an open drawer first, then step back in the WebView's
     * history, and only when neither applies use the default behaviour.
     */
    @Override public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (mFragment != null && mFragment instanceof WebViewFragment) {
                WebViewFragment fragment = (WebViewFragment) mFragment;
                WebView webView = fragment.webView;
                // If the page can go back, the press only navigates the WebView and the activity
                // stays open.
                if (webView.canGoBack()) {
                    webView.goBack();
                    Timber.d("onBackPressed: %s", webView.getUrl());
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick(R.id.fabAbsensi) public void onClickFabAbsensi(){
        AbsensiActivity.start(this);
    }

    @OnClick(R.id.fabTandaiLokasi) public void onClickFabPoi(){
        PoiActivity.start(this);
    }

    @OnClick(R.id.fabPelaporan) public void onClickFabPelaporan(){
        PelaporanActivity.start(this);
    }

    @OnClick(R.id.fabPenawaran) public void onClickFabPenawaran(){
        PenawaranActivity.start(this);
    }

    /**
     * Collapses the floating menu when the helper view is tapped; that view is visible only while
     * the menu is open.
     */
    @OnClick(R.id.fabDismissHelper) public void onClickFabHelper(){
        if (fabMenu.isExpanded()){
            fabMenu.collapse();
        }
    }

    /**
     * Maps the tapped drawer item to a path and forwards it to the registered listener, which
     * loads it. For example, nav_peta gives "poi/map", which is forwarded, and the floating menu
     * is hidden because the path is not "dashboard".
     */
    @Override public boolean onNavigationItemSelected(MenuItem item) {
        item.setChecked(true);

        // An empty string means there is no page to load; the isEmpty check below depends on it.
        String destination = "";

        switch (item.getItemId()) {
            case R.id.nav_beranda:
                destination = "dashboard";
                break;
            case R.id.nav_menu:
                destination = "gis_menu";
                break;
            case R.id.nav_daftar_tugas:
                destination = "taskonprogress";
                break;
            case R.id.nav_pelaporan:
                destination = "laporan_lapangan";
                break;
            case R.id.nav_penawaran:
                destination = "penawaran";
                break;
            case R.id.nav_laporan_absensi:
                destination = "absensi/laporan_absensi";
                break;
            case R.id.nav_peta:
                destination = "poi/map";
                break;
            case R.id.nav_profile:
                destination = "profil";
                break;
            case R.id.nav_user:
                destination = "auth";
                break;
            // Logout leaves destination empty and goes through the presenter, which clears stored
            // preferences and then opens sign-in via onUserLogout.
            case R.id.nav_keluar:
                mPresenter.logout();
                break;
            default:
                // Any other item only shows a toast; destination stays empty, so nothing is
                // loaded.
                Toast.makeText(this, "Fitur On Progress", Toast.LENGTH_SHORT).show();
        }

        if (mDrawerClickListener != null && !destination.isEmpty()){
            mDrawerClickListener.onNavigationItemClicked(destination);
        }

        // Also hides the floating menu after logout or an unhandled item, since destination is
        // then empty and not "dashboard".
        showFab(destination.equals("dashboard"));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true makes NavigationView show the item as selected.
        return true;
    }

    /**
     * Marks the Beranda item checked without a selection event, so no page is loaded and the
     * drawer is not closed.
     */
    public void setBerandaMenuChecked(){
        navigationView.getMenu().findItem(R.id.nav_beranda).setChecked(true);
    }

    /**
     * Shows or hides the whole floating menu; the visibility of single buttons is set in
     * onUserAlreadyLogin.
     */
    public void showFab(boolean show){
        fabMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Null is ignored, so a registered listener can only be replaced by another non-null one.
     */
    public void registerDrawerClickListener(DrawerOnItemClickListener listener){
        if (listener != null){
            mDrawerClickListener = listener;
        }
    }

    /**
     * Public logout entry that shares the presenter path used by the nav_keluar item.
     */
    public void logout(){
        Timber.d("logout...");
        mPresenter.logout();
    }

    /**
     * Reuses the existing fragment if there is one, so the cookie reaches it only when it is first
     * created; replace swaps out whatever sits in frameMain.
     */
    private void handleFragmentNav(){
        if (mFragment == null){
            mFragment = WebViewFragment.newInstance(mCookie);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameMain, mFragment)
                .commit();
    }

    /**
     * Rebuilds the drawer for the user's level. Menu and header are cleared first, so repeated
     * calls do not stack items or headers. A null level counts as "3"; "1" selects the admin menu,
     * "2" the pegawai menu, and any other value, for example "3" or "7", the warga menu.
     */
    public void setDrawerMenu(Userdata userdata){
        navigationView.getMenu().clear();

        // The old header is removed and a new one inflated, so the username view below is looked
        // up in the header at index 0.
        View headerView = navigationView.getHeaderView(0);
        navigationView.removeHeaderView(headerView);

        int menuId;
        String levelId =  (userdata.getLevelId() == null) ? "3" : userdata.getLevelId();

        if (levelId.equals("1")){
            menuId = R.menu.activity_main_drawer_admin;
        }else{
            if (levelId.equals("2")){
                menuId = R.menu.activity_main_drawer_pegawai;
            }else{
                menuId = R.menu.activity_main_drawer_warga;
            }
        }

        navigationView.inflateMenu(menuId);
        navigationView.inflateHeaderView(R.layout.nav_header_main);

        String nama = userdata.getName();
        TextView tvUsername = navigationView.getHeaderView(0).findViewById(R.id.tvUsername);

        // Falls back to the default_user_name string when the stored name is null.
        tvUsername.setText((nama == null) ? getString(R.string.default_user_name) : nama);
    }

    /**
     * Opens sign-in when the presenter finds no user data, or a cookie that is missing or empty.
     */
    @Override
    public void onNoUserLoggedIn() {
        SignInActivity.start(this);
    }

    @Override
    public void onUserAlreadyLogin(Userdata userdata, String cookie) {
        Timber.d("onUserAlreadyLogin: userdata %s", userdata.toJson());
        Timber.d("onUserAlreadyLogin: saved cookie in pref");

        setDrawerMenu(userdata);

        mCookie = cookie;
        handleFragmentNav();

        // Only an explicit level of "3" hides the absensi and tandai-lokasi buttons; a null level
        // leaves them visible.
        String levelId = userdata.getLevelId();
        if (levelId != null && !levelId.isEmpty() && levelId.equals("3")){
            fabAbsensi.setVisibility(View.GONE);
            fabTandaiLokasi.setVisibility(View.GONE);
        }
    }

    /**
     * Reached only when logout finds no user data left after clearing preferences.
     */
    @Override
    public void onUserLogout() {
        Timber.d("onUserLogout: logout success");
        SignInActivity.start(this);
    }
}
