package id.desa.punggul.ui.base;

/**
 * Holds the attached view between attachView and detachView.
 */
public class BasePresenter<V extends MvpView> {

    private V mMvpView;

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * Throws when a request reaches the presenter before attachView or after detachView.
     */
    public void checkViewAttached() {
        if (mMvpView == null) {
            throw new IllegalStateException("Call attachView(MvpView) before asking the presenter for data");
        }
    }
}
