/*
 * Binds the views of the report screen's layout to fields of a PelaporanActivity and sends clicks
 * on ten of them to its onViewClicked method. The constructor finds each view in a source view and
 * assigns it to the target. For each clickable view it also attaches a listener and keeps the view
 * in a private field. The thumbnail, container and delete views are also grouped into lists in
 * slot order 1, 2, 3. unbind clears the target's fields and detaches every listener; it may
 * succeed only once per binding.
 */
package id.desa.punggul.ui.pelaporan;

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

public class PelaporanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PelaporanActivity target;

  /**
   * This field and the nine like it below keep each clickable view so unbind can remove its
   * listener; they are assigned only in the constructor.
   */
  private View view2131230855;

  private View view2131230850;

  private View view2131230856;

  private View view2131230851;

  private View view2131230857;

  private View view2131230852;

  private View view2131230848;

  private View view2131230806;

  private View view2131230849;

  private View view2131230762;

  @UiThread
  public PelaporanActivity_ViewBinding(PelaporanActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set before this
    // constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PelaporanActivity_ViewBinding(final PelaporanActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, stored for
    // unbind, and given a listener.
    View view;
    // findRequiredViewAsType throws when the view is absent or of the wrong type, and the quoted
    // field description goes into the error message.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.ivLargePreview = Utils.findRequiredViewAsType(source, R.id.ivLargePreview, "field 'ivLargePreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivThumbnail1, "field 'ivThumbnail1' and method 'onViewClicked'");
    target.ivThumbnail1 = Utils.castView(view, R.id.ivThumbnail1, "field 'ivThumbnail1'", ImageView.class);
    view2131230855 = view;
    // Every clickable view gets its own listener but all of them call the same onViewClicked, so
    // that method must tell the views apart by the clicked view. DebouncingOnClickListener ignores
    // rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete1, "field 'ivDelete1' and method 'onViewClicked'");
    target.ivDelete1 = Utils.castView(view, R.id.ivDelete1, "field 'ivDelete1'", ImageView.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The containers are bound for layout use only and get no click listener.
    target.containerThumb1 = Utils.findRequiredViewAsType(source, R.id.containerThumb1, "field 'containerThumb1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThumbnail2, "field 'ivThumbnail2' and method 'onViewClicked'");
    target.ivThumbnail2 = Utils.castView(view, R.id.ivThumbnail2, "field 'ivThumbnail2'", ImageView.class);
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete2, "field 'ivDelete2' and method 'onViewClicked'");
    target.ivDelete2 = Utils.castView(view, R.id.ivDelete2, "field 'ivDelete2'", ImageView.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.containerThumb2 = Utils.findRequiredViewAsType(source, R.id.containerThumb2, "field 'containerThumb2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThumbnail3, "field 'ivThumbnail3' and method 'onViewClicked'");
    target.ivThumbnail3 = Utils.castView(view, R.id.ivThumbnail3, "field 'ivThumbnail3'", ImageView.class);
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete3, "field 'ivDelete3' and method 'onViewClicked'");
    target.ivDelete3 = Utils.castView(view, R.id.ivDelete3, "field 'ivDelete3'", ImageView.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.containerThumb3 = Utils.findRequiredViewAsType(source, R.id.containerThumb3, "field 'containerThumb3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAddMorePhoto, "field 'ivAddMorePhoto' and method 'onViewClicked'");
    target.ivAddMorePhoto = Utils.castView(view, R.id.ivAddMorePhoto, "field 'ivAddMorePhoto'", ImageView.class);
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // frameTopPager, etKordinat, etLaporan, etNamaPelapor, layoutPreview and scrollView are bound
    // without listeners, so clicks on them never reach onViewClicked.
    target.frameTopPager = Utils.findRequiredViewAsType(source, R.id.frameTopPager, "field 'frameTopPager'", FrameLayout.class);
    // etKategori is an EditText that also reacts to clicks through onViewClicked, in addition to
    // being bound as a field.
    view = Utils.findRequiredView(source, R.id.etKategori, "field 'etKategori' and method 'onViewClicked'");
    target.etKategori = Utils.castView(view, R.id.etKategori, "field 'etKategori'", EditText.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etKordinat = Utils.findRequiredViewAsType(source, R.id.etKordinat, "field 'etKordinat'", EditText.class);
    target.etLaporan = Utils.findRequiredViewAsType(source, R.id.etLaporan, "field 'etLaporan'", EditText.class);
    target.etNamaPelapor = Utils.findRequiredViewAsType(source, R.id.etNamaPelapor, "field 'etNamaPelapor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivCameraShutter, "field 'ivCameraShutter' and method 'onViewClicked'");
    target.ivCameraShutter = Utils.castView(view, R.id.ivCameraShutter, "field 'ivCameraShutter'", ImageView.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // layoutPreview stays a plain View with no cast, so any view type in the layout is accepted.
    target.layoutPreview = Utils.findRequiredView(source, R.id.layoutPreview, "field 'layoutPreview'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btnKirim, "field 'btnKirim' and method 'onViewClicked'");
    target.btnKirim = Utils.castView(view, R.id.btnKirim, "field 'btnKirim'", Button.class);
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // layoutAddMorePhoto is bound to the view with id containerThumb4, so the field name and the
    // layout id differ.
    target.layoutAddMorePhoto = Utils.findRequiredView(source, R.id.containerThumb4, "field 'layoutAddMorePhoto'");
    // Each list element is looked up again by id, so it is the same view held in the matching
    // single field. Index 0 holds slot 1, index 1 slot 2 and index 2 slot 3, and the three lists
    // line up by index: for example, ivThumbnails index 1, thumbnailsContainer index 1 and
    // ivThumbnailsDelete index 1 all belong to slot 2.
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

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a repeated call fails fast
    // at the null check below instead of clearing twice.
    PelaporanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields no longer point at views; code in the activity that runs
    // after unbind would read null here.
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
    target.etKategori = null;
    target.etKordinat = null;
    target.etLaporan = null;
    target.etNamaPelapor = null;
    target.ivCameraShutter = null;
    target.layoutPreview = null;
    target.scrollView = null;
    target.btnKirim = null;
    target.layoutAddMorePhoto = null;
    // The three lists are dropped as whole objects; their views are the same instances already
    // cleared above.
    target.ivThumbnails = null;
    target.thumbnailsContainer = null;
    target.ivThumbnailsDelete = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the activity reachable.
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
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
  }
}
