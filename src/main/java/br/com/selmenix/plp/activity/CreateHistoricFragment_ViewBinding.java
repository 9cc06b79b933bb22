/*
 * Binds CreateHistoricFragment's title and description fields and its save button to views under
 * the given root, and reverses this in unbind. Both fields must be EditText views with those ids,
 * or binding fails at once. The save view gets a debouncing click listener that calls save and
 * filters clicks arriving in quick succession.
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

public class CreateHistoricFragment_ViewBinding implements Unbinder {
  private CreateHistoricFragment target;

  /**
   * Held so that unbind can clear the save listener.
   */
  private View view2131296314;

  @UiThread
  public CreateHistoricFragment_ViewBinding(final CreateHistoricFragment target, View source) {
    this.target = target;

    View view;
    target.mCreateHistoricTitle = Utils.findRequiredViewAsType(source, R.id.create_historic_title, "field 'mCreateHistoricTitle'", EditText.class);
    target.mCreateHistoricDescription = Utils.findRequiredViewAsType(source, R.id.create_historic_description, "field 'mCreateHistoricDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.create_historic_save, "method 'save'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  /**
   * Runs once per binding; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateHistoricFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateHistoricTitle = null;
    target.mCreateHistoricDescription = null;

    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
