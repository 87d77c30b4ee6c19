/*
 * Binds the views of the Poi screen to PoiActivity fields with ButterKnife and sends clicks on
 * twelve of them to the activity's single onViewClicked handler. The constructor looks up each
 * view once. It stores each clickable view in a private field and attaches a debouncing listener
 * to it. unbind later nulls the activity's fields and detaches those listeners through the stored
 * views. The layout must already be in place when the constructor runs, because every lookup is
 * required. unbind may run only once per binding object.
 */
package id.desa.punggul.ui.poi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flurgle.camerakit.CameraView;

import id.desa.punggul.R;

public class PoiActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private PoiActivity target;

  /**
   * This field and the eleven like it keep the clickable views, so unbind can still reach them to
   * remove listeners after the activity's own fields have been cleared.
   */
  private View ivThumbnail1View;

  private View ivDelete1View;

  private View ivThumbnail2View;

  private View ivDelete2View;

  private View ivThumbnail3View;

  private View ivDelete3View;

  private View ivAddMorePhotoView;

  private View etKategoriView;

  private View ivCameraShutterView;

  private View btnKirimView;

  private View etBanjarView;

  private View etSubKategoriView;

  @UiThread
  public PoiActivity_ViewBinding(PoiActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found; the activity must have set its content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiActivity_ViewBinding(final PoiActivity target, View source) {
    this.target = target;

    // Reused temporary: each clickable view is looked up once, cast for the activity's field, and
    // then kept in its private field for unbind.
    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.ivLargePreview = Utils.findRequiredViewAsType(source, R.id.ivLargePreview, "field 'ivLargePreview'", ImageView.class);
    // The description names both the field and the handler, so a failed lookup reports which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.ivThumbnail1, "field 'ivThumbnail1' and method 'onViewClicked'");
    target.ivThumbnail1 = Utils.castView(view, R.id.ivThumbnail1, "field 'ivThumbnail1'", ImageView.class);
    ivThumbnail1View = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables them after the current click. A quick double tap therefore reaches
    // onViewClicked once. The handler tells the twelve views apart through v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete1, "field 'ivDelete1' and method 'onViewClicked'");
    target.ivDelete1 = Utils.castView(view, R.id.ivDelete1, "field 'ivDelete1'", ImageView.class);
    ivDelete1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // containerThumb1 is looked up again below as part of thumbnailsContainer; both references
    // point at the same view.
    target.containerThumb1 = Utils.findRequiredViewAsType(source, R.id.containerThumb1, "field 'containerThumb1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThumbnail2, "field 'ivThumbnail2' and method 'onViewClicked'");
    target.ivThumbnail2 = Utils.castView(view, R.id.ivThumbnail2, "field 'ivThumbnail2'", ImageView.class);
    ivThumbnail2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete2, "field 'ivDelete2' and method 'onViewClicked'");
    target.ivDelete2 = Utils.castView(view, R.id.ivDelete2, "field 'ivDelete2'", ImageView.class);
    ivDelete2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.containerThumb2 = Utils.findRequiredViewAsType(source, R.id.containerThumb2, "field 'containerThumb2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThumbnail3, "field 'ivThumbnail3' and method 'onViewClicked'");
    target.ivThumbnail3 = Utils.castView(view, R.id.ivThumbnail3, "field 'ivThumbnail3'", ImageView.class);
    ivThumbnail3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete3, "field 'ivDelete3' and method 'onViewClicked'");
    target.ivDelete3 = Utils.castView(view, R.id.ivDelete3, "field 'ivDelete3'", ImageView.class);
    ivDelete3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.containerThumb3 = Utils.findRequiredViewAsType(source, R.id.containerThumb3, "field 'containerThumb3'", RelativeLayout.class);
    // Same wiring as the thumbnails; ivAddMorePhoto is separate from the view bound to
    // containerThumb4 further down.
    view = Utils.findRequiredView(source, R.id.ivAddMorePhoto, "field 'ivAddMorePhoto' and method 'onViewClicked'");
    target.ivAddMorePhoto = Utils.castView(view, R.id.ivAddMorePhoto, "field 'ivAddMorePhoto'", ImageView.class);
    ivAddMorePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.frameTopPager = Utils.findRequiredViewAsType(source, R.id.frameTopPager, "field 'frameTopPager'", FrameLayout.class);
    target.etJudulPoi = Utils.findRequiredViewAsType(source, R.id.etJudulPoi, "field 'etJudulPoi'", EditText.class);
    // This EditText gets a click listener like the image views, so taps on it also arrive at
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.etKategori, "field 'etKategori' and method 'onViewClicked'");
    target.etKategori = Utils.castView(view, R.id.etKategori, "field 'etKategori'", EditText.class);
    etKategoriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etKordinat = Utils.findRequiredViewAsType(source, R.id.etKordinat, "field 'etKordinat'", EditText.class);
    target.etKeterangan = Utils.findRequiredViewAsType(source, R.id.etKeterangan, "field 'etKeterangan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivCameraShutter, "field 'ivCameraShutter' and method 'onViewClicked'");
    target.ivCameraShutter = Utils.castView(view, R.id.ivCameraShutter, "field 'ivCameraShutter'", ImageView.class);
    ivCameraShutterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view class may carry this id; layoutAddMorePhoto
    // and parentLayoutSubKategori below work the same way.
    target.layoutPreview = Utils.findRequiredView(source, R.id.layoutPreview, "field 'layoutPreview'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btnKirim, "field 'btnKirim' and method 'onViewClicked'");
    target.btnKirim = Utils.castView(view, R.id.btnKirim, "field 'btnKirim'", Button.class);
    btnKirimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name and the layout id differ here (layoutAddMorePhoto from containerThumb4), so a
    // rename in the layout must be matched in this line.
    target.layoutAddMorePhoto = Utils.findRequiredView(source, R.id.containerThumb4, "field 'layoutAddMorePhoto'");
    view = Utils.findRequiredView(source, R.id.etBanjar, "field 'etBanjar' and method 'onViewClicked'");
    target.etBanjar = Utils.castView(view, R.id.etBanjar, "field 'etBanjar'", EditText.class);
    etBanjarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.etSubKategori, "field 'etSubKategori' and method 'onViewClicked'");
    target.etSubKategori = Utils.castView(view, R.id.etSubKategori, "field 'etSubKategori'", EditText.class);
    etSubKategoriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Again the id differs from the field name: parentSubKategori fills parentLayoutSubKategori.
    target.parentLayoutSubKategori = Utils.findRequiredView(source, R.id.parentSubKategori, "field 'parentLayoutSubKategori'");
    // The three lists repeat the single-view lookups in order 1, 2, 3. So index i of ivThumbnails,
    // thumbnailsContainer and ivThumbnailsDelete always belongs to the same slot. For example,
    // index 1 holds ivThumbnail2, containerThumb2 and ivDelete2.
    target.ivThumbnails = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ivThumbnail1, "field 'ivThumbnails'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivThumbnail2, "field 'ivThumbnails'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivThumbnail3, "field 'ivThumbnails'", ImageView.class));
    target.thumbnailsContainer = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.containerThumb1, "field 'thumbnailsContainer'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.containerThumb2, "field 'thumbnailsContainer'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.containerThumb3, "field 'thumbnailsContainer'", RelativeLayout.class));
    target.ivThumbnailsDelete = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ivDelete1, "field 'ivThumbnailsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivDelete2, "field 'ivThumbnailsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivDelete3, "field 'ivThumbnailsDelete'", ImageView.class));
  }

  /**
   * Clears every view reference held by the activity and then removes the click listeners. The
   * listeners capture the activity as target, so removing them keeps the views from referencing
   * the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PoiActivity target = this.target;
    // this.target is cleared right after the check, so a second call throws here instead of
    // walking the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.ivLargePreview = null;
    target.ivThumbnail1 = null;
    target.ivDelete1 = null;
    target.containerThumb1 = null;
    target.ivThumbnail2 = null;
    target.ivDelete2 = null;
    target.containerThumb2 = null;
    target.ivThumbnail3 = null;
    target.ivDelete3 = null;
    target.containerThumb3 = null;
    target.ivAddMorePhoto = null;
    target.frameTopPager = null;
    target.etJudulPoi = null;
    target.etKategori = null;
    target.etKordinat = null;
    target.etKeterangan = null;
    target.ivCameraShutter = null;
    target.layoutPreview = null;
    target.scrollView = null;
    target.btnKirim = null;
    target.layoutAddMorePhoto = null;
    target.etBanjar = null;
    target.etSubKategori = null;
    target.parentLayoutSubKategori = null;
    // The lists are dropped whole; the views inside are the same objects already cleared above.
    target.ivThumbnails = null;
    target.thumbnailsContainer = null;
    target.ivThumbnailsDelete = null;

    // The listeners are removed through the private copies, because the activity's fields are
    // already null at this point.
    ivThumbnail1View.setOnClickListener(null);
    ivThumbnail1View = null;
    ivDelete1View.setOnClickListener(null);
    ivDelete1View = null;
    ivThumbnail2View.setOnClickListener(null);
    ivThumbnail2View = null;
    ivDelete2View.setOnClickListener(null);
    ivDelete2View = null;
    ivThumbnail3View.setOnClickListener(null);
    ivThumbnail3View = null;
    ivDelete3View.setOnClickListener(null);
    ivDelete3View = null;
    ivAddMorePhotoView.setOnClickListener(null);
    ivAddMorePhotoView = null;
    etKategoriView.setOnClickListener(null);
    etKategoriView = null;
    ivCameraShutterView.setOnClickListener(null);
    ivCameraShutterView = null;
    btnKirimView.setOnClickListener(null);
    btnKirimView = null;
    etBanjarView.setOnClickListener(null);
    etBanjarView = null;
    etSubKategoriView.setOnClickListener(null);
    etSubKategoriView = null;
  }
}
