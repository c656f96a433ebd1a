/*
 * Connects a PlusActivity to its layout. The constructor fills mLinearLayout, mBuyMoney and mTime
 * by id and routes clicks on the ok view to the activity's viewclick through a debouncing
 * listener. unbind clears those fields and the listener, and throws if it is called a second time.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class PlusActivity_ViewBinding implements Unbinder {
  private PlusActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View okView;

  @UiThread
  public PlusActivity_ViewBinding(PlusActivity target) {
    // Uses the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusActivity_ViewBinding(final PlusActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another view type, so the layout must contain
    // all three.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinearLayout'", LinearLayout.class);
    target.mBuyMoney = Utils.findRequiredViewAsType(source, R.id.bug_money, "field 'mBuyMoney'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'viewclick'");
    okView = view;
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
    PlusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.mBuyMoney = null;
    target.mTime = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
