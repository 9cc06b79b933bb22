/*
 * Connects the ten view fields of MMPStatusFragment to views looked up by id under a given root
 * view, and later clears them. The constructor fills every field, and unbind sets each one back to
 * null so the fragment no longer holds the views. The icons and thumbs are cast to ImageView,
 * while the footers stay plain views. A binding can be unbound only once.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MMPStatusFragment_ViewBinding implements Unbinder {
  private MMPStatusFragment target;

  @UiThread
  public MMPStatusFragment_ViewBinding(MMPStatusFragment target, View source) {
    this.target = target;

    target.mStatusPanic = Utils.findRequiredViewAsType(source, R.id.status_panic, "field 'mStatusPanic'", ImageView.class);
    target.mStatusEnabled = Utils.findRequiredViewAsType(source, R.id.status_enabled, "field 'mStatusEnabled'", ImageView.class);
    target.mStatusDisabled = Utils.findRequiredViewAsType(source, R.id.status_disabled, "field 'mStatusDisabled'", ImageView.class);
    // No type is requested for the footers, so any View found under this id is accepted; an id
    // missing from the layout still fails with the quoted field name in the message.
    target.mStatusActiveFooter = Utils.findRequiredView(source, R.id.status_active_footer, "field 'mStatusActiveFooter'");
    target.mStatusInactiveFooter = Utils.findRequiredView(source, R.id.status_inactive_footer, "field 'mStatusInactiveFooter'");
    target.mStatusAlertFooter = Utils.findRequiredView(source, R.id.status_alert_footer, "field 'mStatusAlertFooter'");
    target.mStatusPreAlertFooter = Utils.findRequiredView(source, R.id.status_pre_alert_footer, "field 'mStatusPreAlertFooter'");
    target.mThumbAlert = Utils.findRequiredViewAsType(source, R.id.thumb_alert, "field 'mThumbAlert'", ImageView.class);
    target.mThumbActive = Utils.findRequiredViewAsType(source, R.id.thumb_active, "field 'mThumbActive'", ImageView.class);
    target.mThumbInactive = Utils.findRequiredViewAsType(source, R.id.thumb_deactive, "field 'mThumbInactive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMPStatusFragment target = this.target;
    // The first call clears target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the binding's own reference first means a later unbind call reaches the exception
    // above.
    this.target = null;

    target.mStatusPanic = null;
    target.mStatusEnabled = null;
    target.mStatusDisabled = null;
    target.mStatusActiveFooter = null;
    target.mStatusInactiveFooter = null;
    target.mStatusAlertFooter = null;
    target.mStatusPreAlertFooter = null;
    target.mThumbAlert = null;
    target.mThumbActive = null;
    target.mThumbInactive = null;
  }
}
