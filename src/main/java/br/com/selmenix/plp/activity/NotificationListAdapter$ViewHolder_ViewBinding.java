/*
 * Fills the two text fields of a notification list row's holder from the row view and clears them
 * on unbind. The holder's constructor runs this through ButterKnife.bind, once for each inflated
 * row.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.ViewHolder target;

  @UiThread
  public NotificationListAdapter$ViewHolder_ViewBinding(NotificationListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNotificationItemRowTitle = Utils.findRequiredViewAsType(source, R.id.notification_item_row_title, "field 'mNotificationItemRowTitle'", TextView.class);
    target.mNotificationItemRowDate = Utils.findRequiredViewAsType(source, R.id.notification_item_row_date, "field 'mNotificationItemRowDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; after that target is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mNotificationItemRowTitle = null;
    target.mNotificationItemRowDate = null;
  }
}
