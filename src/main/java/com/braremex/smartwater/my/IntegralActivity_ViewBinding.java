/*
 * Connects IntegralActivity's fields to views in its layout and routes clicks on three buttons to
 * viewclick. The two-argument constructor does every lookup at once, and each lookup throws if the
 * view is absent or of the wrong type. It keeps the clickable views so unbind can later detach
 * their listeners and drop the activity's references.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  private View integralRetailGoView;
  private View taskCenterView;
  private View guizeView;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Uses the activity's window decor view as the root, so the lookups search the whole content
    // the activity has set, and that layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", EnjoyshopToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
    target.mNotTest = Utils.findRequiredViewAsType(source, R.id.not_test, "field 'mNotTest'", TextView.class);
    target.mIntergralValue = Utils.findRequiredViewAsType(source, R.id.intergal_value, "field 'mIntergralValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.integral_retail_go, "method 'viewclick'");
    integralRetailGoView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before it
    // re-enables, so a quick double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_center, "method 'viewclick'");
    taskCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guize, "method 'viewclick'");
    guizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    // unbind may run only once; a second call fails here instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.mNotTest = null;
    target.mIntergralValue = null;

    integralRetailGoView.setOnClickListener(null);
    integralRetailGoView = null;
    taskCenterView.setOnClickListener(null);
    taskCenterView = null;
    guizeView.setOnClickListener(null);
    guizeView = null;
  }
}
