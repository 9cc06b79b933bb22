/*
 * Connects a fragment's list, its no-data view and its floating button to the fragment's fields
 * and click handlers, and undoes that in unbind. The constructor looks every view up under the
 * given root, stores it and attaches debounced listeners that call back into the target. unbind
 * clears everything once, and a second call throws.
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

public class HistoricListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null first, which is how a repeated unbind is
   * detected.
   */
  private HistoricListFragment target;

  /**
   * The no-data view is kept here so unbind can detach the retry listener from it.
   */
  private View view2131296350;

  private View view2131296335;

  @UiThread
  public HistoricListFragment_ViewBinding(final HistoricListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing, and the quoted text names the field in that
    // error message.
    target.dataList = Utils.findRequiredViewAsType(source, R.id.historic_list_list, "field 'dataList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.historic_list_no_data, "field 'noDataView' and method 'retry'");
    target.noDataView = view;
    view2131296350 = view;
    // The same view serves as a field and a click target, so a tap on the empty state calls retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'addHistoricClicked'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addHistoricClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricListFragment target = this.target;
    // This makes a second unbind fail loudly instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataList = null;
    target.noDataView = null;

    // The anonymous listeners capture the fragment, so detaching them drops the views' hold on it.
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
