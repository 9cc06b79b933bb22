/*
 * Connects LauncherActivity's error panel field and its retry button's click handler to the views
 * of a layout, and releases them in unbind. The one-argument constructor takes the activity
 * window's decor view as the root, so the content view must already be set. A second unbind
 * throws.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  private View view2131296371;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target) {
    // The decor view covers the whole window, so every view from setContentView can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view, and the quoted text names the field in the error.
    target.container = Utils.findRequiredView(source, R.id.launcher_error, "field 'container'");
    view = Utils.findRequiredView(source, R.id.launcher_retry, "method 'onRetryClick'");
    view2131296371 = view;
    // The debounced listener sends taps on the retry button to onRetryClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity target = this.target;
    // The target is nulled before the fields, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    // Removing the listener releases the captured activity from the button.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
