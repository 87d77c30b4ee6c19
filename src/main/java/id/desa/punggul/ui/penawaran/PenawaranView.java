/*
 * Callbacks the presenter invokes for the Penawaran screen after saving, converting and uploading,
 * plus getData, which supplies the offer to submit.
 */
package id.desa.punggul.ui.penawaran;

import android.graphics.Bitmap;

import id.desa.punggul.data.model.Penawaran;
import id.desa.punggul.ui.base.MvpView;

public interface PenawaranView extends MvpView {
  void onSavePictureSuccess(String path);

  void onPathConvertedToBitmap(Bitmap bitmap);

  void onFileNotFound(String message);

  void onUploadFailed(String message);

  void onUploadSuccess();

  /**
   * Returning null cancels the submission in kirimPenawaran.
   */
  Penawaran getData();
}
