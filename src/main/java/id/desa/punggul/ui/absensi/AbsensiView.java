package id.desa.punggul.ui.absensi;

import android.graphics.Bitmap;

import id.desa.punggul.ui.base.MvpView;

/**
 * Callbacks used by AbsensiPresenter.
 */
public interface AbsensiView extends MvpView {

    /**
     * The chosen photo, already turned upright by its EXIF orientation.
     */
    void onPathConvertedToBitmap(Bitmap bitmap);

    void onUploadSuccess();

    void onUploadFailed(String message);
}
