package id.desa.punggul.util;

import io.reactivex.disposables.Disposable;

public final class RxUtil {

    private RxUtil() {
    }

    /**
     * Disposes a subscription, or all of a CompositeDisposable, unless it is null or done already.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
