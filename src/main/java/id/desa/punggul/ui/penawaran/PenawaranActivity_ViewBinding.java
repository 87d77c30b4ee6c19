/*
 * Binds the views of PenawaranActivity with Butterknife. The constructor looks up every id under
 * one root view, checks each view's type and stores it in the activity's fields. It sends clicks
 * on nine views (three thumbnails, three delete icons, add-more-photo, the camera shutter and
 * btnKirim) to the one method target.onViewClicked. It keeps those nine views in its own fields so
 * that unbind can later detach their listeners and clear every reference it set on the activity.
 * unbind may run only once per binding.
 */
package id.desa.punggul.ui.penawaran;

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

public class PenawaranActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means this binding has already been undone.
   */
  private PenawaranActivity target;

  /**
   * Holds ivThumbnail1 so unbind can remove its click listener; each numbered View field below
   * does the same for one of the other eight clickable views.
   */
  private View view2131230855;

  private View view2131230850;

  private View view2131230856;

  private View view2131230851;

  private View view2131230857;

  private View view2131230852;

  private View view2131230848;

  private View view2131230849;

  private View view2131230762;

  @UiThread
  public PenawaranActivity_ViewBinding(PenawaranActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set before this
    // runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PenawaranActivity_ViewBinding(final PenawaranActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type, so a layout change shows up here at bind time instead of as a null later.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.ivLargePreview = Utils.findRequiredViewAsType(source, R.id.ivLargePreview, "field 'ivLargePreview'", ImageView.class);
    // The description names both the field and the click method because this one view fills the
    // field and also gets the listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.ivThumbnail1, "field 'ivThumbnail1' and method 'onViewClicked'");
    target.ivThumbnail1 = Utils.castView(view, R.id.ivThumbnail1, "field 'ivThumbnail1'", ImageView.class);
    // Kept only so unbind can reach this view again to detach the listener.
    view2131230855 = view;
    // All nine listeners call the same onViewClicked, which has to tell the sources apart by the
    // View it receives; the debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the captured constructor parameter, so each listener holds the activity until
        // unbind removes it from its view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete1, "field 'ivDelete1' and method 'onViewClicked'");
    target.ivDelete1 = Utils.castView(view, R.id.ivDelete1, "field 'ivDelete1'", ImageView.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.containerThumb1 = Utils.findRequiredViewAsType(source, R.id.containerThumb1, "field 'containerThumb1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThumbnail2, "field 'ivThumbnail2' and method 'onViewClicked'");
    target.ivThumbnail2 = Utils.castView(view, R.id.ivThumbnail2, "field 'ivThumbnail2'", ImageView.class);
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete2, "field 'ivDelete2' and method 'onViewClicked'");
    target.ivDelete2 = Utils.castView(view, R.id.ivDelete2, "field 'ivDelete2'", ImageView.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.containerThumb2 = Utils.findRequiredViewAsType(source, R.id.containerThumb2, "field 'containerThumb2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThumbnail3, "field 'ivThumbnail3' and method 'onViewClicked'");
    target.ivThumbnail3 = Utils.castView(view, R.id.ivThumbnail3, "field 'ivThumbnail3'", ImageView.class);
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete3, "field 'ivDelete3' and method 'onViewClicked'");
    target.ivDelete3 = Utils.castView(view, R.id.ivDelete3, "field 'ivDelete3'", ImageView.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.containerThumb3 = Utils.findRequiredViewAsType(source, R.id.containerThumb3, "field 'containerThumb3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAddMorePhoto, "field 'ivAddMorePhoto' and method 'onViewClicked'");
    target.ivAddMorePhoto = Utils.castView(view, R.id.ivAddMorePhoto, "field 'ivAddMorePhoto'", ImageView.class);
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.frameTopPager = Utils.findRequiredViewAsType(source, R.id.frameTopPager, "field 'frameTopPager'", FrameLayout.class);
    target.etKordinat = Utils.findRequiredViewAsType(source, R.id.etKordinat, "field 'etKordinat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivCameraShutter, "field 'ivCameraShutter' and method 'onViewClicked'");
    target.ivCameraShutter = Utils.castView(view, R.id.ivCameraShutter, "field 'ivCameraShutter'", ImageView.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutPreview is stored as a plain View, so no type is checked for it.
    target.layoutPreview = Utils.findRequiredView(source, R.id.layoutPreview, "field 'layoutPreview'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btnKirim, "field 'btnKirim' and method 'onViewClicked'");
    target.btnKirim = Utils.castView(view, R.id.btnKirim, "field 'btnKirim'", Button.class);
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field layoutAddMorePhoto is filled from the id containerThumb4, so a rename on either
    // side has to keep this pairing.
    target.layoutAddMorePhoto = Utils.findRequiredView(source, R.id.containerThumb4, "field 'layoutAddMorePhoto'");
    target.etBarang = Utils.findRequiredViewAsType(source, R.id.etBarang, "field 'etBarang'", EditText.class);
    target.etHarga = Utils.findRequiredViewAsType(source, R.id.etHarga, "field 'etHarga'", EditText.class);
    target.etNoHp = Utils.findRequiredViewAsType(source, R.id.etNoHp, "field 'etNoHp'", EditText.class);
    // The three lists hold the same views as the numbered fields in the order 1, 2, 3, so a given
    // index in ivThumbnails, thumbnailsContainer and ivThumbnailsDelete refers to one slot; for
    // example index 1 is ivThumbnail2, containerThumb2 and ivDelete2.
    target.ivThumbnails = Utils.listOf(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.ivThumbnail1, "field 'ivThumbnails'", ImageView.class), 
        Utils.<ImageView>findRequiredViewAsType(source, R.id.ivThumbnail2, "field 'ivThumbnails'", ImageView.class), 
        Utils.<ImageView>findRequiredViewAsType(source, R.id.ivThumbnail3, "field 'ivThumbnails'", ImageView.class));
    target.thumbnailsContainer = Utils.listOf(
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.containerThumb1, "field 'thumbnailsContainer'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.containerThumb2, "field 'thumbnailsContainer'", RelativeLayout.class), 
        Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.containerThumb3, "field 'thumbnailsContainer'", RelativeLayout.class));
    target.ivThumbnailsDelete = Utils.listOf(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.ivDelete1, "field 'ivThumbnailsDelete'", ImageView.class), 
        Utils.<ImageView>findRequiredViewAsType(source, R.id.ivDelete2, "field 'ivThumbnailsDelete'", ImageView.class), 
        Utils.<ImageView>findRequiredViewAsType(source, R.id.ivDelete3, "field 'ivThumbnailsDelete'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PenawaranActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing on the cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call always hits the check above.
    this.target = null;

    // Each field this binding set is nulled, so the activity keeps no references to its views
    // after unbinding.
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
    target.etKordinat = null;
    target.ivCameraShutter = null;
    target.layoutPreview = null;
    target.scrollView = null;
    target.btnKirim = null;
    target.layoutAddMorePhoto = null;
    target.etBarang = null;
    target.etHarga = null;
    target.etNoHp = null;
    target.ivThumbnails = null;
    target.thumbnailsContainer = null;
    target.ivThumbnailsDelete = null;

    // Each listener captured the activity, so detaching it stops the view from keeping the
    // activity reachable; the field is nulled after that.
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
  }
}
