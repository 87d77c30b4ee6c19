/*
 * Callbacks that PoiPresenter calls to report category, picture, bitmap and upload results to the
 * screen. getData is the one method the presenter reads from: it supplies the Poi to post.
 */
package id.desa.punggul.ui.poi;

import android.graphics.Bitmap;

import id.desa.punggul.data.model.KategoriItem;
import id.desa.punggul.data.model.Poi;
import id.desa.punggul.ui.base.MvpView;

import java.util.List;

public interface PoiView extends MvpView {

    void onFetchListKategoriSuccess(List<KategoriItem> listKategori);

    void onFetchListKategoriFailed(String message);

    void onSavePictureSuccess(String imagePath);

    void onFileNotFound(String message);

    void onPathConvertedToBitmap(Bitmap bitmap);

    Poi getData();

    void onUploadSuccess();

    void onUploadFailed(String message);
}
