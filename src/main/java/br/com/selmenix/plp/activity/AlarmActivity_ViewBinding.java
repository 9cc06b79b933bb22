/*
 * Connects AlarmActivity's fields and its cancel button to views found by id, and undoes this in
 * unbind. The one-argument constructor searches the window's decor view; the other searches a
 * given view. Each lookup fails if the id is missing. The cancel view gets a debouncing listener
 * that calls onAlarmCancelClick. unbind clears the fields and that listener, and may run only
 * once.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View view2131296287;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    target.alarmSeconds = Utils.findRequiredViewAsType(source, R.id.alarm_seconds, "field 'alarmSeconds'", TextView.class);
    target.alarmHold = Utils.findRequiredView(source, R.id.alarm_hold, "field 'alarmHold'");
    view = Utils.findRequiredView(source, R.id.alarm_cancel, "method 'onAlarmCancelClick'");
    view2131296287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmSeconds = null;
    target.alarmHold = null;

    view2131296287.setOnClickListener(null);
    view2131296287 = null;
  }
}
