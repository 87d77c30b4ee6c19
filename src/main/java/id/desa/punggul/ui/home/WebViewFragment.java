/*
 * Shows the village web app in a WebView. The login cookie arrives as a fragment argument and is
 * written into the cookie store before the dashboard is loaded. Once its activity is created, the
 * fragment registers with HomeActivity as drawer listener, so drawer picks load paths under the
 * same base address. WebView timers follow the fragment's pause and resume.
 */
package id.desa.punggul.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import id.desa.punggul.R;
import id.desa.punggul.ui.shared.CustomWebViewClient;

import timber.log.Timber;

public class WebViewFragment extends Fragment implements DrawerOnItemClickListener {

    /**
     * Argument key for the cookie, written by newInstance and read in onActivityCreated.
     */
    private static final String ARGS_COOKIE = "args_cookie";

    /**
     * Package-private so HomeActivity can reach it for back navigation.
     */
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.progressBarLoading) ProgressBar progressBar;
    Unbinder unbinder;
    private HomeActivity mActivity;

    /**
     * Passing the cookie as an argument keeps it available if the system recreates the fragment.
     */
    public static WebViewFragment newInstance(String cookie){
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_COOKIE, cookie);
        fragment.setArguments(bundle);
        Timber.d("newInstance: set cookie args");
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.all_webview, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the host is a HomeActivity; any other host makes this cast throw.
        mActivity = (HomeActivity) getContext();
        mActivity.registerDrawerClickListener(this);
        // A missing key gives an empty cookie string.
        String cookie = (getArguments().containsKey(ARGS_COOKIE)) ? getArguments().getString(ARGS_COOKIE) : "";
        setupWebView(cookie);
    }

    @Override
    public void onDestroyView() {
        // The WebView is released here, while unbind has not yet cleared the field.
        if (webView != null){
            webView.stopLoading();
            webView.destroy();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * pauseTimers acts on all WebViews in the process, not only this one, and resumeTimers in
     * onResume undoes it.
     */
    @Override
    public void onPause() {
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy webViewFragment");
        super.onDestroy();
    }

    private void setupWebView(String cookie){
        // Cache and history are cleared, so setup starts with no earlier pages to go back to.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        progressBar.setMax(100);

        // Progress runs from 0 to 100; the bar hides at 100 and shows at any lower value, for
        // example 40. The null check covers callbacks that arrive after unbind has cleared the
        // field.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Timber.d("onProgressChanged: %d",newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility((newProgress == 100) ? View.GONE : View.VISIBLE);
                }
            }
        });

        webView.setWebViewClient(new CustomWebViewClient(getContext(), webView));

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setJavaScriptEnabled(true);

        // The cookie is written before loadUrl, so it is already in the store when the first page
        // is requested.
        String mainUrl = "https://maps.village.example/auth/login";
        CookieManager.getInstance().setCookie(mainUrl, cookie);
        Timber.d("setupWebView: set cookie to webview");

        webView.loadUrl("https://maps.village.example/dashboard");
    }

    /**
     * Appends the destination to the base address, for example "poi/map" gives the base followed
     * by poi/map, and loads it in the same WebView, adding to its back history.
     */
    @Override
    public void onNavigationItemClicked(String url) {
        String mainUrl = "https://maps.village.example/" + url;
        Timber.d("onNavigationItemClicked: requested url %s, full url %s", url, mainUrl);
        webView.loadUrl(mainUrl);
    }
}
