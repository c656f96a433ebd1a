/*
 * Binds MemeberInfoActivity's one container field to the linear view under a root view, which
 * defaults to the window decor view. unbind nulls that field, and a second unbind call throws
 * IllegalStateException.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class MemeberInfoActivity_ViewBinding implements Unbinder {
  private MemeberInfoActivity target;

  @UiThread
  public MemeberInfoActivity_ViewBinding(MemeberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemeberInfoActivity_ViewBinding(MemeberInfoActivity target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemeberInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call hits the guard above.
    this.target = null;

    target.mLinearLayout = null;
  }
}
