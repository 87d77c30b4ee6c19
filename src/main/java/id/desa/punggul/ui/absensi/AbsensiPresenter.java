/*
 * Presenter for the attendance screen: handleUri decodes a chosen image off the main thread and
 * stores it, setLocation and setKehadiran store the rest, and postAbsensi has DataManager combine
 * the stored values into a Poi and upload it, reporting to the attached view on the main thread.
 * Every request is held in one CompositeDisposable that detachView disposes, so no callback
 * reaches a view once it is gone. postAbsensi sends whatever was stored last; anything never set
 * is still null or 0.
 */
package id.desa.punggul.ui.absensi;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.model.Poi;
import id.desa.punggul.data.model.UploadResponse;
import id.desa.punggul.injection.ConfigPersistent;
import id.desa.punggul.ui.base.BasePresenter;
import id.desa.punggul.util.RxUtil;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Keeps the photo, location and status the screen hands it, and posts them as one attendance.
 */
@ConfigPersistent
public class AbsensiPresenter extends BasePresenter<AbsensiView> {

    private final DataManager mDataManager;
    /**
     * Not final: a disposed CompositeDisposable also disposes anything added to it later, so
     * detachView must swap in a fresh one.
     */
    private CompositeDisposable mDisposables;

    /**
     * Set by handleUri on success; stays null until a photo is decoded.
     */
    private Bitmap mBitmap;
    private double mLatitude;
    private double mLongitude;
    private String mKehadiran;

    @Inject
    public AbsensiPresenter(DataManager dataManager) {
        mDataManager = dataManager;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        RxUtil.dispose(mDisposables);
        // A new composite takes the requests of a view attached again later.
        mDisposables = new CompositeDisposable();
        super.detachView();
    }

    public void handleUri(Uri uri, ContentResolver contentResolver) {
        // Throws before any work starts when no view is attached.
        checkViewAttached();
        // Decoding runs on the io scheduler; results come back on the main thread because they
        // touch the view.
        Disposable disposable = mDataManager.getBitmapFromUri(contentResolver, uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Bitmap>() {
                    @Override
                    public void onSuccess(@NonNull Bitmap bitmap) {
                        // Stored before the view is told, so a postAbsensi started from that
                        // callback already sees the new bitmap.
                        mBitmap = bitmap;
                        getMvpView().onPathConvertedToBitmap(bitmap);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.e(e);
                        getMvpView().showError(e);
                    }
                });
        mDisposables.add(disposable);
    }

    public void setLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public void setKehadiran(String kehadiran) {
        mKehadiran = kehadiran;
    }

    /**
     * A reply with a false status, and any error, reach onUploadFailed with their message.
     */
    public void postAbsensi() {
        checkViewAttached();
        // The dialog is hidden again on both the success and the error path.
        getMvpView().showLoading(true);
        // The stored fields are read when this line runs, so setter calls made after it do not
        // change this request.
        Disposable disposable = mDataManager.getCompleteAbsenData(mBitmap, mLatitude, mLongitude, mKehadiran)
                .flatMap(new Function<Poi, SingleSource<UploadResponse>>() {
                    @Override
                    public SingleSource<UploadResponse> apply(@NonNull Poi absenData) throws Exception {
                        return mDataManager.postAbsensi(absenData);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<UploadResponse>() {
                    @Override
                    public void onSuccess(@NonNull UploadResponse response) {
                        getMvpView().showLoading(false);
                        Timber.d("onSuccess: %s", response.getMessage());
                        if (response.isStatus()) {
                            getMvpView().onUploadSuccess();
                        } else {
                            getMvpView().onUploadFailed(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.e(e);
                        getMvpView().showLoading(false);
                        // The throwable's message is passed on as it is, even when it is null.
                        getMvpView().onUploadFailed(e.getMessage());
                    }
                });
        // Tracked so detachView can cancel a pending upload and its callbacks.
        mDisposables.add(disposable);
    }
}
