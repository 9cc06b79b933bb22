/*
 * Wires RoleDefinitionActivity's three role buttons to onMMPClick, onPLPClick and onJuntasClick.
 * Each view is found in the source, which is the decor view when none is given, then kept in a
 * field and given a debouncing click listener. unbind is meant to be called once, after binding.
 * It drops the target and removes each listener, so the views stop calling into the activity.
 */
package br.com.selmenix.plp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.selmenix.plp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoleDefinitionActivity_ViewBinding implements Unbinder {
  private RoleDefinitionActivity target;

  private View mmpView;

  private View plpView;

  private View juntasView;

  @UiThread
  public RoleDefinitionActivity_ViewBinding(RoleDefinitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoleDefinitionActivity_ViewBinding(final RoleDefinitionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.role_definition_mmp_btn, "method 'onMMPClick'");
    mmpView = view;
    // DebouncingOnClickListener only forwards a click to doClick while its shared enabled flag is
    // set, so a second click on any bound button is dropped until the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMMPClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.role_definition_plp_btn, "method 'onPLPClick'");
    plpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPLPClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.role_definition_juntas_btn, "method 'onJuntasClick'");
    juntasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJuntasClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The check reads the field before nulling it, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mmpView.setOnClickListener(null);
    mmpView = null;
    plpView.setOnClickListener(null);
    plpView = null;
    juntasView.setOnClickListener(null);
    juntasView = null;
  }
}
