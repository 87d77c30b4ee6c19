package id.desa.punggul.ui.signin;

import id.desa.punggul.data.model.Userdata;
import id.desa.punggul.ui.base.MvpView;

/**
 * View of SignIn Mvp
 */
public interface SignInView extends MvpView{
    /**
     * Listener for success login
     */
    void onLoginSuccess(Userdata userdata, String cookieText);

    /**
     * Listener for failed login
     */
    void onLoginFailed(String message);
}
