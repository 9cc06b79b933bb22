/*
 * Connects MMPProfileFragment's version label and its two logout views to a layout, and sets the
 * logout views as click targets. The constructor requires all three views under the given root.
 * unbind nulls the fields and detaches both listeners, and a second call throws.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MMPProfileFragment_ViewBinding implements Unbinder {
  private MMPProfileFragment target;

  private View view2131296379;

  private View view2131296378;

  @UiThread
  public MMPProfileFragment_ViewBinding(final MMPProfileFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookup: it fails if the view is missing or is not a TextView.
    target.mSettingsVersion = Utils.findRequiredViewAsType(source, R.id.settings_version, "field 'mSettingsVersion'", TextView.class);
    // The PLP logout view is both a field, whose visibility setup toggles, and the trigger for
    // logoutAsPLP.
    view = Utils.findRequiredView(source, R.id.logout_as_plp, "field 'logoutPLPView' and method 'logoutAsPLP'");
    target.logoutPLPView = view;
    view2131296379 = view;
    // Debouncing stops a quick double tap from starting the launcher twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutAsPLP();
      }
    });
    // The same pattern for the Person logout view and logoutAsMMP.
    view = Utils.findRequiredView(source, R.id.logout_as_mmp, "field 'logoutMMPView' and method 'logoutAsMMP'");
    target.logoutMMPView = view;
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutAsMMP();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MMPProfileFragment target = this.target;
    // The check relies on target being nulled on the next line, so only the first call passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingsVersion = null;
    target.logoutPLPView = null;
    target.logoutMMPView = null;

    // Both captured-listener references are released, so the views no longer reach the fragment.
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
