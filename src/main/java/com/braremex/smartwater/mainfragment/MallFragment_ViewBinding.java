/*
 * Looks up three views of the fragment's layout by id and stores them in the fragment's fields.
 * unbind sets those fields back to null and may run only once per binding.
 */
package com.braremex.smartwater.mainfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braremex.smartwater.widget.WrapContentHeightViewPager;
import com.braremex.smartwater.R;

/**
 * Binds mTabs, mViewPager, mNotTest into MallFragment.
 */
public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when source has no view with that id or the
    // view has another type, so the layout must contain all three.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.mall_tabs, "field 'mTabs'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.mNotTest = Utils.findRequiredViewAsType(source, R.id.not_test, "field 'mNotTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws instead of running again.
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
    target.mNotTest = null;
  }
}
