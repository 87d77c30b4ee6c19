/*
 * Reacts to page loads in a WebView for the home screen. Any navigation to the site's login page
 * asks the app to log out. Each finished page gets its header and footer hidden by injected
 * script, and the floating button and the drawer's beranda item are updated when the page is the
 * dashboard.
 */
package id.desa.punggul.ui.shared;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import id.desa.punggul.ui.home.HomeActivity;

import timber.log.Timber;

public class CustomWebViewClient extends WebViewClient {

    private Context context;

    private WebView webView;

    private HomeActivity mActivity;

    public CustomWebViewClient(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        // mActivity is set only when the given context is a HomeActivity, and every callback below
        // calls into it.
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        }
    }

    /**
     * WebView uses this older overload before API 24; it repeats the newer overload's check so
     * both paths request logout on the login page.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Timber.d("shouldOverrideUrlLoading: %s", view.getUrl());
        Timber.d("shouldOverrideUrlLoading: requested url %s", url);
        // check for opened login page
        if (url.equals("https://maps.village.example/auth/login")) {
            // webview accessing login page, logout user
            Timber.d("shouldOverrideUrlLoading: webview accessing login page, logouting user...");
            mActivity.logout();
        }

        // Returning false lets the WebView load the URL itself, so the login page still opens
        // after logout is requested.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
        String url = req.getUrl().toString();
        Timber.d("shouldOverrideUrlLoading: %s", view.getUrl());
        Timber.d("shouldOverrideUrlLoading: requested url %s", url);
        // check for opened login page
        if (url.equals("https://maps.village.example/auth/login")) {
            // webview accessing login page, logout user
            Timber.d("shouldOverrideUrlLoading: webview accessing login page, logouting user...");
            mActivity.logout();
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Runs after every page load, so the script hides the header and footer again on each
        // page; it reads index 0 of each class list, so a page without either class raises a
        // script error inside the page.
        Timber.d("onPageFinished: url %s", url);
        // hide main header and footer
        webView.loadUrl("javascript:(function() { " +
                "document.getElementsByClassName('main-header')[0].style.display='none'; " +
                "document.getElementsByClassName('main-footer')[0].style.display='none'; " +
                "})()");
        // show / hide fab
        boolean showFab = url.equals("https://maps.village.example/dashboard");
        // The address match is exact, so the dashboard address with a query string or trailing
        // slash leaves the button hidden and the beranda item unchanged.
        mActivity.showFab(showFab);

        // state beranda menu, for navigation drawer
        if (showFab) {
            mActivity.setBerandaMenuChecked();
        }
    }
}
