package id.desa.punggul.ui.base;

/**
 * What every presenter may ask of its screen, on the main thread.
 */
public interface MvpView {

    void showLoading(boolean show);

    void showError(Throwable error);
}
