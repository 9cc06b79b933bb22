/*
 * Binds PLPLoginActivity's two text fields and makes the enter button call login. The button view
 * is kept so that unbind can remove its listener. The one-argument constructor searches the whole
 * window, and unbind clears all references once.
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

public class PLPLoginActivity_ViewBinding implements Unbinder {
  private PLPLoginActivity target;

  private View loginView;

  @UiThread
  public PLPLoginActivity_ViewBinding(PLPLoginActivity target) {
    // Starting from the decor view lets the lookup reach any view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PLPLoginActivity_ViewBinding(final PLPLoginActivity target, View source) {
    this.target = target;

    target.mPlploginUsername = Utils.findRequiredViewAsType(source, R.id.plplogin_username, "field 'mPlploginUsername'", EditText.class);
    target.mPlploginPassword = Utils.findRequiredViewAsType(source, R.id.plplogin_password, "field 'mPlploginPassword'", EditText.class);
    View view;
    // The enter button is never stored on the activity; it is only looked up to attach the
    // listener, and the description names the method rather than a field.
    view = Utils.findRequiredView(source, R.id.plplogin_enter, "method 'login'");
    loginView = view;
    // Debouncing stops a quick double tap from starting two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PLPLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mPlploginUsername = null;
    target.mPlploginPassword = null;

    // Removing the listener drops the reference the anonymous class holds to the activity.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
