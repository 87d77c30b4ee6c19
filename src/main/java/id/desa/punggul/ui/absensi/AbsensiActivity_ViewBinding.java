/*
 * Binds AbsensiActivity's views by id and wires its two click handlers, then undoes all of it in
 * unbind. The constructor looks up each required view and sets the activity's fields. It also
 * keeps the two clickable views so unbind can remove their listeners later.
 */
package id.desa.punggul.ui.absensi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.desa.punggul.R;

public class AbsensiActivity_ViewBinding implements Unbinder {
  private AbsensiActivity target;

  private View btnKirimView;

  private View etKeteranganView;

  @UiThread
  public AbsensiActivity_ViewBinding(AbsensiActivity target) {
    // The single-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsensiActivity_ViewBinding(final AbsensiActivity target, View source) {
    this.target = target;

    View view;
    target.ivLargePreview = Utils.findRequiredViewAsType(source, R.id.ivLargePreview, "field 'ivLargePreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnKirim, "field 'btnKirim' and method 'onViewKirimClicked'");
    target.btnKirim = Utils.castView(view, R.id.btnKirim, "field 'btnKirim'", Button.class);
    btnKirimView = view;
    // ButterKnife's debouncing listener ignores a second click that lands before the main thread
    // has finished with the first, so quick double taps reach onViewKirimClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewKirimClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.etKeteranganHadir, "field 'etKetKehadiran' and method 'onViewClicked'");
    target.etKetKehadiran = Utils.castView(view, R.id.etKeteranganHadir, "field 'etKetKehadiran'", EditText.class);
    etKeteranganView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsensiActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLargePreview = null;
    target.btnKirim = null;
    target.etKetKehadiran = null;

    // The listeners are removed so the views stop holding references back to the activity.
    btnKirimView.setOnClickListener(null);
    btnKirimView = null;
    etKeteranganView.setOnClickListener(null);
    etKeteranganView = null;
  }
}
