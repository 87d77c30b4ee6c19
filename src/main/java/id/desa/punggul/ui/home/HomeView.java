/*
 * Callbacks HomePresenter uses to report login state and a completed logout to the home screen.
 */
package id.desa.punggul.ui.home;

import id.desa.punggul.data.model.Userdata;
import id.desa.punggul.ui.base.MvpView;

public interface HomeView extends MvpView {

    void onUserAlreadyLogin(Userdata userdata, String cookie);

    void onNoUserLoggedIn();

    void onUserLogout();

}
