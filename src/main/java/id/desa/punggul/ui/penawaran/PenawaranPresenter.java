/*
 * Presenter for the Penawaran screen that passes picture saving, path-to-bitmap loading, file
 * deletion and offer posting to DataManager. Each request subscribes on the io scheduler, and
 * every request except deleteFile delivers its result on the main thread to the matching
 * PenawaranView callback. Every subscription is added to mDisposables, which detachView disposes
 * and then replaces, so work started after a later attach has a live container.
 */
package id.desa.punggul.ui.penawaran;

import android.graphics.Bitmap;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.model.Penawaran;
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
public class PenawaranPresenter extends BasePresenter<PenawaranView> {

  private final DataManager mDataManager;

  /**
   * Not final because detachView swaps in a new instance after disposing the old one.
   */
  private CompositeDisposable mDisposables;

  @Inject
  public PenawaranPresenter(DataManager dataManager) {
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
   * cameraRotation is passed unchanged to savePicToStorage. The file work runs on the io scheduler and the
   * result comes back on the main thread, where the view may be touched.
   */
  public void savePictureToStorage(byte[] imageBytes, int cameraRotation) {
    checkViewAttached();

    Timber.d("Save planter picture to storage...");

    Disposable disposable = mDataManager.savePicToStorage(imageBytes, cameraRotation)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableSingleObserver<String>() {
          @Override
          public void onSuccess(@NonNull String path) {
            // An empty path gives no callback at all, so the view is not told about the save in
            // that case.
            if (!path.isEmpty()) {
              Timber.d("Save success image path -> %s", path);
              getMvpView().onSavePictureSuccess(path);
            }
          }

          @Override
          public void onError(@NonNull Throwable e) {
            Timber.e(e);
            // A missing file goes to onFileNotFound with the exception's message, and any other
            // error goes to showError with the exception itself.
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
   * Each Bitmap the Observable emits triggers onPathConvertedToBitmap, so a source that emits more
   * than once updates the view more than once, while completion does nothing.
   */
  public void convertPathToBitmap(String path) {
    Disposable disposable = mDataManager.convertPathsToBitmap(path)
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

    // A null path returns before any work is subscribed, so nothing is logged as a failure.
    if (filePath == null) {
      Timber.d("deleteFile: filePath null... return!");
      return;
    }

    // No observeOn here because the result is only logged and never reaches the view, so the
    // callbacks run on the io thread.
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

  public void kirimPenawaran() {
    checkViewAttached();

    Penawaran data = getMvpView().getData();
    // A null offer returns before the loading indicator is shown, so there is nothing to hide
    // afterwards.
    if (data == null) {
      return;
    }
    getMvpView().showLoading(true);

    Disposable disposable = mDataManager.postPenawaran(data)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableSingleObserver<UploadResponse>() {
          @Override
          public void onSuccess(@NonNull UploadResponse response) {
            // Loading is hidden first on both the success and the error path, so the indicator
            // never outlives the request.
            getMvpView().showLoading(false);

            // A response whose status is false still arrives in onSuccess, and its server message
            // goes to onUploadFailed; a transport error instead passes the exception's message.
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
            getMvpView().showLoading(false);
            Timber.e(e);
            getMvpView().onUploadFailed(e.getMessage());
          }
        });
    mDisposables.add(disposable);

  }

}
