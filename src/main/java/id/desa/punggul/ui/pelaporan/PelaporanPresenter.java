/*
 * Connects a PelaporanView to DataManager for the report screen: saving a camera picture, loading
 * a bitmap from a file path, deleting a file and sending a report. Each operation subscribes to a
 * DataManager stream on the io scheduler. Results and errors are handed to the view on the main
 * thread, except in deleteFile, whose results are only logged. Every subscription is added to one
 * CompositeDisposable, which detachView disposes so pending work stops calling back into a view
 * that is gone.
 */
package id.desa.punggul.ui.pelaporan;

import android.graphics.Bitmap;

import com.google.gson.stream.MalformedJsonException;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.model.Pelaporan;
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

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class PelaporanPresenter extends BasePresenter<PelaporanView> {

  private final DataManager mDataManager;
  /**
   * Not final because detachView replaces it after disposing the old one.
   */
  private CompositeDisposable mDisposables;

  @Inject
  public PelaporanPresenter(DataManager dataManager) {
    mDataManager = dataManager;
    mDisposables = new CompositeDisposable();
  }

  @Override
  public void detachView() {
    // Disposing cancels all pending saves, loads, deletes and uploads of the current view; their
    // callbacks then no longer run.
    RxUtil.dispose(mDisposables);
    // A new composite takes the requests of a view attached again later.
    mDisposables = new CompositeDisposable();
    super.detachView();
  }

  /**
   * cameraRotation is passed through unchanged to DataManager.savePicToStorage.
   */
  public void savePictureToStorage(byte[] pictureData, int cameraRotation) {
    checkViewAttached();

    Timber.d("Save planter picture to storage...");

    Disposable disposable = mDataManager.savePicToStorage(pictureData, cameraRotation)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableSingleObserver<String>() {
          @Override
          public void onSuccess(@NonNull String filePath) {
            // An empty path is treated as nothing saved: the view gets no callback at all, neither
            // success nor error.
            if (!filePath.isEmpty()) {
              Timber.d("Save success image path -> %s", filePath);
              getMvpView().onSavePictureSuccess(filePath);
            }
          }

          @Override
          public void onError(@NonNull Throwable e) {
            Timber.e(e);
            // A missing file goes to onFileNotFound with the exception message; every other
            // failure goes to the generic showError.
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

  public void convertPathToBitmap(String filePath) {
    // The source is an Observable, so every bitmap it emits is passed to the view in turn;
    // completion needs no action.
    Disposable disposable = mDataManager.convertPathsToBitmap(filePath)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Bitmap>() {
          @Override
          public void onNext(Bitmap bitmap) {
            getMvpView().onPathConvertedToBitmap(bitmap);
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

  public void deleteFile(final String filePath) {
    checkViewAttached();

    // A null path is logged and ignored, and no stream is started.
    if (filePath == null) {
      Timber.d("deleteFile: filePath null... return!");
      return;
    }

    // There is no observeOn here, so these callbacks are not moved to the main thread; this is
    // fine because they only log and never touch the view.
    Disposable disposable = mDataManager.deleteFile(filePath)
        .subscribeOn(Schedulers.io())
        .subscribeWith(new DisposableSingleObserver<Boolean>() {
          @Override
          public void onSuccess(@NonNull Boolean isDeleted) {
            // The outcome is only logged; the view learns nothing about whether the file was
            // removed.
            if (isDeleted) {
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

  public void kirimPelaporan() {
    checkViewAttached();
    Pelaporan data = getMvpView().getData();
    // A null report from the view stops here, before the loading indicator is shown, so nothing
    // has to be reset.
    if (data == null) return;

    // Each terminal callback below turns the indicator off again before reporting the outcome.
    getMvpView().showLoading(true);
    Disposable disposable =
        mDataManager.postPelaporan(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableSingleObserver<UploadResponse>() {
              @Override
              public void onSuccess(@NonNull UploadResponse uploadResponse) {
                getMvpView().showLoading(false);
                // An answer the server marks as not successful still arrives in onSuccess, and its
                // message is passed to onUploadFailed.
                if (uploadResponse.isStatus()) {
                  Timber.d("onSuccess: %s", uploadResponse.getMessage());
                  getMvpView().onUploadSuccess();
                } else {
                  Timber.d("onSuccess: %s", uploadResponse.getMessage());
                  getMvpView().onUploadFailed(uploadResponse.getMessage());
                }
              }

              @Override
              public void onError(@NonNull Throwable e) {
                getMvpView().showLoading(false);
                // A reply that cannot be parsed as JSON still counts as a successful upload
                if (e instanceof MalformedJsonException) {
                  getMvpView().onUploadSuccess();
                } else {
                  // The exception message is passed as it is and may be null for some errors.
                  getMvpView().onUploadFailed(e.getMessage());
                }
                Timber.e(e);
              }
            });
    mDisposables.add(disposable);
  }
}
