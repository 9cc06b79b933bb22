/*
 * Binds NotificationListFragment's list and no-data view, and makes the no-data view call retry
 * when tapped. The click view is kept in its own field so that unbind can remove the listener
 * after the fragment's fields are nulled.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationListFragment_ViewBinding implements Unbinder {
  private NotificationListFragment target;

  private View noDataClickView;

  @UiThread
  public NotificationListFragment_ViewBinding(final NotificationListFragment target, View source) {
    this.target = target;

    target.dataList = Utils.findRequiredViewAsType(source, R.id.notification_list_list, "field 'dataList'", ListView.class);
    // A single lookup serves both as the noDataView field and as the view that triggers retry,
    // which is why the description names both.
    View view = Utils.findRequiredView(source, R.id.notification_list_no_data, "field 'noDataView' and method 'retry'");
    target.noDataView = view;
    noDataClickView = view;
    // A debouncing listener ignores a second tap that arrives before the first has been handled,
    // so retry does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.dataList = null;
    target.noDataView = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it alive.
    noDataClickView.setOnClickListener(null);
    noDataClickView = null;
  }
}
