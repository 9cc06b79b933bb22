/*
 * Connects NotificationActivity's five view fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches the activity's whole window. The two-argument one
 * searches a given view and throws, naming the field, if an id is missing or of the wrong type.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // The decor view is the root of the activity's window, so every view in the content layout is
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // Each cast is checked against the given class, so a layout that uses another widget type for
    // one of these ids fails at bind time rather than at first use.
    target.notificationMessage = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'notificationMessage'", TextView.class);
    target.notificationPhone = Utils.findRequiredViewAsType(source, R.id.notification_phone, "field 'notificationPhone'", TextView.class);
    target.notificationName = Utils.findRequiredViewAsType(source, R.id.notification_name, "field 'notificationName'", TextView.class);
    target.notificationDate = Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'notificationDate'", TextView.class);
    target.notificationMaps = Utils.findRequiredViewAsType(source, R.id.notification_maps, "field 'notificationMaps'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // Guards against unbinding twice, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.notificationMessage = null;
    target.notificationPhone = null;
    target.notificationName = null;
    target.notificationDate = null;
    target.notificationMaps = null;
  }
}
