/*
 * Contract between the report screen and PelaporanPresenter. getData supplies the report to send,
 * or null to skip sending, and the other methods receive results.
 */
package id.desa.punggul.ui.pelaporan;

import android.graphics.Bitmap;

import id.desa.punggul.data.model.Pelaporan;
import id.desa.punggul.ui.base.MvpView;

public interface PelaporanView extends MvpView {
  void onSavePictureSuccess(String filePath);

  void onFileNotFound(String message);

  void onPathConvertedToBitmap(Bitmap bitmap);

  Pelaporan getData();

  void onUploadSuccess();

  void onUploadFailed(String message);
}
