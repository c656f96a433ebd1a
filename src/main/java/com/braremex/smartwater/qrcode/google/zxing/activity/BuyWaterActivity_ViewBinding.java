/*
 * Binds BuyWaterActivity's four view fields and sends clicks on the ok, get_water and help views
 * to its viewclick method. The constructor finds each view by id under the given root and fails if
 * one is missing or has the wrong type. unbind clears the fields and listeners and may run only
 * once.
 */
package com.braremex.smartwater.qrcode.google.zxing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class BuyWaterActivity_ViewBinding implements Unbinder {
  private BuyWaterActivity target;

  /**
   * Holds the ok view so unbind can remove its listener; the next two fields do the same for
   * get_water and help.
   */
  private View view2131820917;

  private View view2131820912;

  private View view2131820895;

  @UiThread
  public BuyWaterActivity_ViewBinding(BuyWaterActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyWaterActivity_ViewBinding(final BuyWaterActivity target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.money_grid, "field 'mGridView'", GridView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.persional_name, "field 'mNickName'", TextView.class);
    target.mBlanceValue = Utils.findRequiredViewAsType(source, R.id.balance_value, "field 'mBlanceValue'", TextView.class);
    target.mIdName = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'mIdName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'viewclick'");
    view2131820917 = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_water, "method 'viewclick'");
    view2131820912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'viewclick'");
    view2131820895 = view;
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
    BuyWaterActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mNickName = null;
    target.mBlanceValue = null;
    target.mIdName = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    view2131820917.setOnClickListener(null);
    view2131820917 = null;
    view2131820912.setOnClickListener(null);
    view2131820912 = null;
    view2131820895.setOnClickListener(null);
    view2131820895 = null;
  }
}
