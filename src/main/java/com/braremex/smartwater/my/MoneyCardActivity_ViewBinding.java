/*
 * Connects MoneyCardActivity's annotated fields to views found under a root view and routes clicks
 * on the ok view to viewclick. The one-argument constructor uses the activity window's decor view
 * as that root. The lookups are required, so a missing view or one of the wrong type fails
 * construction. unbind reverses the work once: it nulls every field, removes the click listener,
 * and a second call throws.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class MoneyCardActivity_ViewBinding implements Unbinder {
  private MoneyCardActivity target;

  /**
   * Holds the ok view so unbind can detach the click listener it installed.
   */
  private View view2131820917;

  @UiThread
  public MoneyCardActivity_ViewBinding(MoneyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyCardActivity_ViewBinding(final MoneyCardActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.money_grid, "field 'mGridView'", GridView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", TextView.class);
    target.mMoneyValue = Utils.findRequiredViewAsType(source, R.id.money_value, "field 'mMoneyValue'", TextView.class);
    // One lookup serves both the mOk field and the click binding for viewclick, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'viewclick'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", TextView.class);
    view2131820917 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on ok starts charger once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mALi = Utils.findRequiredViewAsType(source, R.id.radio_ali, "field 'mALi'", RadioButton.class);
    target.mWeixin = Utils.findRequiredViewAsType(source, R.id.radio_qq, "field 'mWeixin'", RadioButton.class);
    target.mOtherMoney = Utils.findRequiredViewAsType(source, R.id.other_money, "field 'mOtherMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyCardActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mGridView = null;
    target.mCardNumber = null;
    target.mMoneyValue = null;
    target.mOk = null;
    target.mALi = null;
    target.mWeixin = null;
    target.mOtherMoney = null;

    // Removing the listener drops its reference to the activity held through the captured target.
    view2131820917.setOnClickListener(null);
    view2131820917 = null;
  }
}
