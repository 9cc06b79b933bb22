/*
 * Assigns HistoricFragment's three TextView fields from views under the given root, and sets them
 * back to null in unbind. Each lookup requires a TextView with that id, or binding fails. unbind
 * works only once and throws if the bindings were already cleared. This binding sets no listeners,
 * so nothing else needs undoing.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoricFragment_ViewBinding implements Unbinder {
  private HistoricFragment target;

  @UiThread
  public HistoricFragment_ViewBinding(HistoricFragment target, View source) {
    this.target = target;

    target.mHistoricDate = Utils.findRequiredViewAsType(source, R.id.historic_date, "field 'mHistoricDate'", TextView.class);
    target.mHistoricTitle = Utils.findRequiredViewAsType(source, R.id.historic_title, "field 'mHistoricTitle'", TextView.class);
    target.mHistoricDescription = Utils.findRequiredViewAsType(source, R.id.historic_description, "field 'mHistoricDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoricDate = null;
    target.mHistoricTitle = null;
    target.mHistoricDescription = null;
  }
}
