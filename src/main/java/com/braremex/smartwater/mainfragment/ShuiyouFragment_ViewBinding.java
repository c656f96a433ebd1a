/*
 * Wires a ShuiyouFragment to its layout. The constructor fills the tab layout, pager, add button
 * and refresh layout fields by id and forwards clicks on the add button to viewclick. unbind
 * clears those fields and the click listener; it is valid only once, and a second call throws.
 */
package com.braremex.smartwater.mainfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.braremex.smartwater.R;

public class ShuiyouFragment_ViewBinding implements Unbinder {
  private ShuiyouFragment target;

  private View addBtnView;

  @UiThread
  public ShuiyouFragment_ViewBinding(final ShuiyouFragment target, View source) {
    this.target = target;

    View view;
    target.mCommonTabLayout1 = Utils.findRequiredViewAsType(source, R.id.common_layout1, "field 'mCommonTabLayout1'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    // The add button is both stored in a field and given a click handler, so one lookup serves
    // both and the cast checks it is a TextView.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'viewclick'");
    target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", TextView.class);
    // Kept here so unbind can still reach the view after the fragment's mAddBtn field has been
    // nulled.
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShuiyouFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call fails at the check above instead of
    // dereferencing addBtnView after it is null.
    this.target = null;

    target.mCommonTabLayout1 = null;
    target.mViewPager = null;
    target.mAddBtn = null;
    target.mLayout = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
