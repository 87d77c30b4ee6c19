/*
 * Binds HomeActivity's annotated views and click handlers against a root view, and undoes both in
 * unbind. A required lookup throws an exception naming the field or method if its id is absent
 * from the layout. Each clickable view is kept in its own field so unbind can detach its listener.
 * Clicks pass through DebouncingOnClickListener, which ignores repeated clicks in quick
 * succession.
 */
package id.desa.punggul.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import id.desa.punggul.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means the binding was already released.
   */
  private HomeActivity target;

  private View view2131230820;

  private View view2131230822;

  private View view2131230823;

  private View view2131230824;

  private View view2131230821;

  /**
   * Uses the window's decor view as root, so ids anywhere in the activity's layout are found.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fabMenu'", FloatingActionsMenu.class);
    // Found once as a plain View and then cast, so the same view both fills the field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.fabAbsensi, "field 'fabAbsensi' and method 'onClickFabAbsensi'");
    target.fabAbsensi = Utils.castView(view, R.id.fabAbsensi, "field 'fabAbsensi'", FloatingActionButton.class);
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFabAbsensi();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabTandaiLokasi, "field 'fabTandaiLokasi' and method 'onClickFabPoi'");
    target.fabTandaiLokasi = Utils.castView(view, R.id.fabTandaiLokasi, "field 'fabTandaiLokasi'", FloatingActionButton.class);
    view2131230824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFabPoi();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDismissHelper, "field 'fabDismissHelper' and method 'onClickFabHelper'");
    target.fabDismissHelper = view;
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFabHelper();
      }
    });
    // frameLayout has no click handler, so no view field is kept for it.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameMain, "field 'frameLayout'", FrameLayout.class);
    // fabPelaporan and fabPenawaran only carry click handlers; the activity itself has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.fabPelaporan, "method 'onClickFabPelaporan'");
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFabPelaporan();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabPenawaran, "method 'onClickFabPenawaran'");
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFabPenawaran();
      }
    });
  }

  /**
   * A second call throws IllegalStateException; after the first call, every bound field on the
   * activity is null.
   */
  @CallSuper
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.fabMenu = null;
    target.fabAbsensi = null;
    target.fabTandaiLokasi = null;
    target.fabDismissHelper = null;
    target.frameLayout = null;

    // Removing the listeners stops these views from holding the activity through the click
    // handlers.
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
  }
}
