/*
 * Drives the Poi screen and reports every result to the attached PoiView. Through DataManager it
 * reads stored categories, saves camera bytes as a picture file, turns a stored path into a
 * Bitmap, posts the form's Poi and deletes picture files. Each asynchronous call subscribes on the
 * io scheduler, and all except the delete deliver on the main thread. Every subscription joins one
 * shared CompositeDisposable, which detachView disposes and then replaces.
 */
package id.desa.punggul.ui.poi;

import android.graphics.Bitmap;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.model.KategoriItem;
import id.desa.punggul.data.model.Poi;
import id.desa.punggul.data.model.UploadResponse;
import id.desa.punggul.injection.ConfigPersistent;
import id.desa.punggul.ui.base.BasePresenter;
import id.desa.punggul.util.RxUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class PoiPresenter extends BasePresenter<PoiView> {
    private final DataManager mDataManager;
    /**
     * Not final because detachView swaps it: a disposed CompositeDisposable disposes anything
     * added to it later at once, so new requests need a fresh one.
     */
    private CompositeDisposable mDisposables;

    @Inject
    public PoiPresenter(DataManager dataManager) {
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

    /**
     * Reads categories synchronously from stored preferences. A null list means nothing is stored
     * and is reported as a failure asking the user to log in again. An empty list still goes to
     * the success callback.
     */
    public void getListKategori() {
        checkViewAttached();
        List<KategoriItem> listKategori = mDataManager.getPrefKategori();
        if (listKategori == null) {
            getMvpView().onFetchListKategoriFailed("Kategori tidak ditemukan, silahkan login ulang dari aplikasi");
        } else {
            getMvpView().onFetchListKategoriSuccess(listKategori);
        }
    }

    /**
     * The bytes are written off the main thread, and cameraRotation is passed to DataManager
     * unchanged. A non-empty path goes to the view. An empty path is dropped with no callback at
     * all.
     */
    public void savePictureToStorage(byte[] bytes, int cameraRotation) {
        checkViewAttached();
        Timber.d("Save planter picture to storage...");
        Disposable disposable = mDataManager.savePicToStorage(bytes, cameraRotation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<String>() {

                    @Override
                    public void onSuccess(@NonNull String path) {
                        if (!path.isEmpty()) {
                            Timber.d("Save success image path -> %s", path);
                            getMvpView().onSavePictureSuccess(path);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.e(e);
                        // A missing file gets its own callback carrying the exception message;
                        // every other error goes to the generic showError.
                        if (e instanceof FileNotFoundException) {
                            Timber.d("onError: Failed to save picture, file not found...");
                            getMvpView().onFileNotFound(e.getMessage());
                        } else {
                            getMvpView().showError(e);
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * convertPathsToBitmap is an Observable, so onPathConvertedToBitmap runs once for each Bitmap
     * it emits; completion itself needs no action.
     */
    public void convertPathToBitmap(String path) {
        Disposable disposable = mDataManager.convertPathsToBitmap(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Bitmap>() {

                    @Override
                    public void onNext(Bitmap value) {
                        getMvpView().onPathConvertedToBitmap(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof FileNotFoundException) {
                            getMvpView().onFileNotFound(e.getMessage());
                        } else {
                            getMvpView().showError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Reads the form from the view when called, so later edits are not sent. The loading indicator
     * goes on before the request and is turned off on both the success and the error path.
     */
    public void sendPoi() {
        checkViewAttached();
        Poi poi = getMvpView().getData();
        getMvpView().showLoading(true);
        Disposable disposable = mDataManager.postPoi(poi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<UploadResponse>() {

                    @Override
                    public void onSuccess(@NonNull UploadResponse response) {
                        getMvpView().showLoading(false);
                        // A reply can arrive normally yet carry status false. Its server message
                        // is then shown as an upload failure, not through showError.
                        if (response.isStatus()) {
                            Timber.d("onSuccess: %s", response.getMessage());
                            getMvpView().onUploadSuccess();
                        } else {
                            Timber.d("onSuccess: %s", response.getMessage());
                            getMvpView().onUploadFailed(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.e(e);
                        getMvpView().showError(e);
                        getMvpView().showLoading(false);
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Deleting never touches the view. It has no observeOn, so the results are only logged, on the
     * io thread. A null path returns before any work is started.
     */
    public void deleteFile(final String filePath) {
        checkViewAttached();
        if (filePath == null) {
            Timber.d("deleteFile: filePath null... return!");
            return;
        }
        Disposable disposable = mDataManager.deleteFile(filePath)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<Boolean>() {

                    @Override
                    public void onSuccess(@NonNull Boolean success) {
                        if (success) {
                            Timber.d("Delete file success %s", filePath);
                        } else {
                            Timber.d("Delete file failed %s", filePath);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.e(e);
                    }
                });
        mDisposables.add(disposable);
    }

}
