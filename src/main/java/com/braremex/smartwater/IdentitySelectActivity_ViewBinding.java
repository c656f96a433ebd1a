/*
 * Binds IdentitySelectActivity's mRadioGroup and sends clicks on the next button to viewclick
 * through a debouncing listener. The one-argument constructor searches the window's decor view.
 * unbind clears the field and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.braremex.smartwater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IdentitySelectActivity_ViewBinding implements Unbinder {
  private IdentitySelectActivity target;

  private View view2131820940;

  @UiThread
  public IdentitySelectActivity_ViewBinding(IdentitySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentitySelectActivity_ViewBinding(final IdentitySelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRadioGroup'", RadioGroup.class);
    // Only the listener is needed here, since the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.select_next, "method 'viewclick'");
    view2131820940 = view;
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
    IdentitySelectActivity target = this.target;
    // target is nulled first, so later calls hit this check and fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;

    view2131820940.setOnClickListener(null);
    view2131820940 = null;
  }
}
