/*
 * Fills a HistoricListAdapter.ViewHolder's title, date and container fields from views inside one
 * inflated row, and nulls them again in unbind. The container must be a LinearLayout and the other
 * two must be TextViews, or binding fails. The ViewHolder constructor triggers this binding
 * through ButterKnife.bind once per newly inflated row, so a recycled row keeps its earlier
 * binding.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoricListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoricListAdapter.ViewHolder target;

  @UiThread
  public HistoricListAdapter$ViewHolder_ViewBinding(HistoricListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mHistoricItemRowTitle = Utils.findRequiredViewAsType(source, R.id.historic_item_row_title, "field 'mHistoricItemRowTitle'", TextView.class);
    target.mHistoricItemRowDate = Utils.findRequiredViewAsType(source, R.id.historic_item_row_date, "field 'mHistoricItemRowDate'", TextView.class);
    target.mHistoricItemRowContainer = Utils.findRequiredViewAsType(source, R.id.historic_item_row_container, "field 'mHistoricItemRowContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, since the first one cleared target.
    HistoricListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoricItemRowTitle = null;
    target.mHistoricItemRowDate = null;
    target.mHistoricItemRowContainer = null;
  }
}
