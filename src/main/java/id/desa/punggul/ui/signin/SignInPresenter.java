/*
 * Runs sign-in requests for SignInView. dualLogin, which the screen calls, zips the API login with
 * the web login and succeeds only when both pass, then saves the web cookie to preferences; login
 * and loginWebView each run one of the two alone. Each request runs on the IO scheduler and
 * delivers results on the main thread. Its Disposable is kept in mDisposables so that detachView
 * can stop callbacks that would reach a detached view. Every request shows loading first and hides
 * it in both the success and error paths.
 */
package id.desa.punggul.ui.signin;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.local.PrefHelper;
import id.desa.punggul.data.model.LoginResponse;
import id.desa.punggul.data.model.Userdata;
import id.desa.punggul.injection.ConfigPersistent;
import id.desa.punggul.ui.base.BasePresenter;
import id.desa.punggul.util.RxUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.Headers;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

@ConfigPersistent
public class SignInPresenter extends BasePresenter<SignInView> {

    /**
     * Used by loginWebView when the response carries no Set-Cookie header.
     */
    private static final String DEFAULT_ERROR_MESSAGE = "Login failed";

    private static final String TAG = "SignInPresenter";

    private final DataManager mDataManager;
    private final PrefHelper mPrefHelper;

    /**
     * Not final because detachView replaces it.
     */
    private CompositeDisposable mDisposables;

    @Inject
    public SignInPresenter(DataManager dataManager, PrefHelper prefHelper) {
        this.mDataManager = dataManager;
        this.mPrefHelper = prefHelper;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtil.dispose(mDisposables);
        // A new composite takes the requests of a view attached again later.
        mDisposables = new CompositeDisposable();
    }

    public void login(String username, String password) {
        checkViewAttached();
        getMvpView().showLoading(true);
        // subscribeOn runs the network call on the IO pool; observeOn returns the result to the
        // main thread so the view can be updated.
        Disposable disposable = mDataManager.loginAndGetKategori(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<LoginResponse>() {
                    @Override
                    public void onSuccess(@NonNull LoginResponse loginResponse) {
                        getMvpView().showLoading(false);
                        // A false status passes on the server's message; success passes an empty
                        // cookie because this path does no web login.
                        if (loginResponse.isStatus()) {
                            getMvpView().onLoginSuccess(loginResponse.getUserdata(), "");
                        } else {
                            getMvpView().onLoginFailed(
                                    loginResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.e(e);
                        getMvpView().showLoading(false);
                        getMvpView().onLoginFailed(e.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    public void loginWebView(String username, String password) {
        checkViewAttached();
        getMvpView().showLoading(true);
        Disposable disposable = mDataManager.webViewLogin(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(@NonNull Response<String> response) {
                        getMvpView().showLoading(false);
                        // Only the presence of Set-Cookie decides success here; unlike dualLogin,
                        // neither the status code nor the Refresh header is checked.
                        String cookie = response.headers().get("Set-Cookie");
                        if (cookie != null) {
                            // login success
                            Timber.d("onSuccess: cookie received");
                            // create fake user data
                            Userdata userdata = new Userdata();
                            userdata.setUserId("1");
                            userdata.setUsername("demo_user");
                            userdata.setLevelId("1");
                            userdata.setNik("12345");

                            getMvpView().onLoginSuccess(userdata,
                                    cookie);
                        } else {
                            getMvpView().onLoginFailed(DEFAULT_ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getMvpView().showLoading(false);
                        Timber.e(e);
                        getMvpView().onLoginFailed(e.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    public void dualLogin(String username, String password) {
        checkViewAttached();
        getMvpView().showLoading(true);
        // Single.zip subscribes to both logins and waits for both results. If either one errors,
        // the zipped Single errors with that throwable and the combiner never runs.
        Disposable disposable = Single.zip(mDataManager.loginAndGetKategori(username, password),
                mDataManager.webViewLogin(username, password),
                new BiFunction<LoginResponse, Response<String>, LoginResponse>() {

                    @Override
                    public LoginResponse apply(@NonNull LoginResponse loginResponse, @NonNull Response<String> response) throws Exception {
                        // combine results of both logins
                        if (!loginResponse.isStatus()){
                            // failed authentication from usual api
                            return loginResponse;
                        }
                        // success login
                        if (isLoginWebViewSuccess(response)) {
                            // webview login success
                            String cookie = response.headers().get("Set-Cookie");
                            // The cookie is copied onto the API response only after
                            // isLoginWebViewSuccess passes, so that one object carries both
                            // results to onSuccess.
                            loginResponse.setCookieText(cookie);
                            Timber.d("Login api and webview success");
                        }
                        return loginResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<LoginResponse>() {
                    @Override
                    public void onSuccess(@NonNull LoginResponse loginResponse) {
                        getMvpView().showLoading(false);
                        String cookieText = loginResponse.getCookieText();
                        // check both result
                        if (!loginResponse.isStatus() || cookieText == null){
                            // Both failure kinds end here: a false API status, or a null cookie,
                            // which the combiner sets only after the web check passes. In either
                            // case the API response's message is shown.
                            getMvpView().onLoginFailed(loginResponse.getMessage());
                            return;
                        }
                        // save cookie to pref
                        mPrefHelper.setWebViewCookie(cookieText);
                        // send login success
                        getMvpView().onLoginSuccess(loginResponse.getUserdata(), cookieText);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.e(e);
                        getMvpView().showLoading(false);
                        // HttpException carries the HTTP status, so a 503, for example, is shown
                        // as "Server error 503"; other errors, such as a failed connection, pass
                        // on their own message.
                        if (e instanceof HttpException){
                            int statusCode = ((HttpException) e).code();
                            // error response from retrofit
                            getMvpView().onLoginFailed("Server error " + statusCode);
                        } else {
                            getMvpView().onLoginFailed(e.getMessage());
                        }

                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * This method used for checking login from webgis using webview.
     * The status will be detected using response code of webview and response header
     */
    private boolean isLoginWebViewSuccess(Response<String> response){
        // Four checks run in order, and each fails fast with a log line: a status of exactly 200
        // (a 302 fails), a non-empty Set-Cookie, a non-empty Refresh header, and a Refresh value
        // equal to an immediate redirect to the dashboard.
        int statusCode = response.code();
        if (statusCode != 200){
            Timber.d("isLoginWebViewSuccess: failed response code %d", statusCode);
            return false;
        }

        Headers headers = response.headers();
        // OkHttp's Headers.get returns the last value when several Set-Cookie headers arrive, so
        // only that one is checked and later stored.
        String cookie = headers.get("Set-Cookie");
        if (cookie == null || cookie.isEmpty()){
            Timber.d("isLoginWebViewSuccess: failed cookie empty");
            return false;
        }

        String refresh = headers.get("Refresh");
        if (refresh == null || refresh.isEmpty()){
            Timber.d("isLoginWebViewSuccess: failed refresh text empty");
            return false;
        }

        // The comparison is exact, so a different delay, extra space or letter case in the header
        // value fails the check.
        if (!refresh.equals("0;url=https://maps.village.example/dashboard")){
            Timber.d("isLoginWebViewSuccess: failed refresh 0, url dashboard");
            return false;
        }

        return true;
    }
}
