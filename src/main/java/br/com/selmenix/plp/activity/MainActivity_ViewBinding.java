/*
 * Binds MainActivity's bottom navigation view. The one-argument constructor searches the window's
 * decor view, and the two-argument one stores the required R.id.bottom_navigation view in
 * mBottomNav as a BottomNavigationView. unbind clears that field and its own target.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomNav = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNav'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mBottomNav = null;
  }
}
