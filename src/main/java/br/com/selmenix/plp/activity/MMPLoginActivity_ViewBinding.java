/*
 * Connects MMPLoginActivity's code field and its continue button's click handler to a layout, and
 * releases them in unbind. The one-argument form searches the window's decor view, so it must run
 * after setContentView. The constructor requires both views and throws if one is missing, and a
 * second unbind throws.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MMPLoginActivity_ViewBinding implements Unbinder {
  private MMPLoginActivity target;

  private View view2131296390;

  @UiThread
  public MMPLoginActivity_ViewBinding(MMPLoginActivity target) {
    // The decor view is the root of the whole window, so any view set as content can be found from
    // here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MMPLoginActivity_ViewBinding(final MMPLoginActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookup: it fails if the view is absent or is not an EditText.
    target.mCode = Utils.findRequiredViewAsType(source, R.id.mmp_login_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mmp_login_continue, "method 'continueButtonClick'");
    view2131296390 = view;
    // Debounced, so a fast double tap on continue does not start two validations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MMPLoginActivity target = this.target;
    // Only the first unbind gets past this check, because the next line nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCode = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
  }
}
