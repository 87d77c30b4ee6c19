/*
 * Decides the home screen's state from stored preferences and carries out logout, reporting the
 * results through HomeView callbacks.
 */
package id.desa.punggul.ui.home;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.local.PrefHelper;
import id.desa.punggul.data.model.Userdata;
import id.desa.punggul.injection.ConfigPersistent;
import id.desa.punggul.ui.base.BasePresenter;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class HomePresenter extends BasePresenter<HomeView> {

    private final PrefHelper mPrefHelper;
    private final DataManager mDataManager;

    @Inject
    public HomePresenter(final DataManager dataManager, final PrefHelper prefHelper){
        mDataManager = dataManager;
        mPrefHelper = prefHelper;
    }

    /**
     * Counts as logged in only when user data exists and the cookie is non-null and non-empty. For
     * example, stored user data with an empty cookie still leads to onNoUserLoggedIn.
     */
    public void checkUserState(){
        Userdata userdata = mPrefHelper.getUserData();
        String cookie = mPrefHelper.getWebViewCookie();

        boolean isLogin = userdata != null && cookie != null;
        if (isLogin && !cookie.isEmpty()){
            Timber.d("checkUserState: user already login");
            getMvpView().onUserAlreadyLogin(userdata, cookie);
        }else{
            Timber.d("checkUserState: no user logged  in");
            getMvpView().onNoUserLoggedIn();
        }
    }

    /**
     * Clears preferences through DataManager and then reads the user data back; the view is sent
     * to sign-in only if the data is gone.
     */
    public void logout(){
        Timber.d("logout...");
        mDataManager.clearPref();

        if (mPrefHelper.getUserData() == null){
            getMvpView().onUserLogout();
        }
    }

}
