/*
 * Connects the MyAccount screen to its layout: it fills five of the activity's view fields from a
 * view hierarchy and routes clicks on the money, change_pw and money_detail views to the
 * activity's viewclick method. The constructor does every lookup up front, so a layout missing any
 * of these ids fails when binding rather than on first use. unbind reverses the work and can run
 * only once.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class MyAccount_ViewBinding implements Unbinder {
  private MyAccount target;

  private View view2131820979;

  private View view2131820985;

  private View view2131820986;

  @UiThread
  public MyAccount_ViewBinding(MyAccount target) {
    // With no explicit source, the whole window's decor view is searched, so the layout must
    // already be attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccount_ViewBinding(final MyAccount target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mBalanceValue = Utils.findRequiredViewAsType(source, R.id.balance_value, "field 'mBalanceValue'", TextView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", TextView.class);
    target.mCircle = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mCircle'", ImageView.class);
    target.mDefault = Utils.findRequiredViewAsType(source, R.id.img_head2, "field 'mDefault'", ImageView.class);
    // The click views are kept in fields only so unbind can later detach their listeners; no
    // activity field holds them.
    view = Utils.findRequiredView(source, R.id.money, "method 'viewclick'");
    view2131820979 = view;
    // Each listener passes on the clicked view, so viewclick must tell the three sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pw, "method 'viewclick'");
    view2131820985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_detail, "method 'viewclick'");
    view2131820986 = view;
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
    MyAccount target = this.target;
    // Clearing target first makes a second unbind fail here instead of calling into view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mBalanceValue = null;
    target.mCardNumber = null;
    target.mCircle = null;
    target.mDefault = null;

    view2131820979.setOnClickListener(null);
    view2131820979 = null;
    view2131820985.setOnClickListener(null);
    view2131820985 = null;
    view2131820986.setOnClickListener(null);
    view2131820986 = null;
  }
}
