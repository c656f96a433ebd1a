/*
 * Binds AddNewAddress's address TextView and sends its clicks to viewclick. The same view is both
 * field and click target, so it is found once and then cast. unbind clears both and throws if
 * called twice.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class AddNewAddress_ViewBinding implements Unbinder {
  private AddNewAddress target;

  private View view2131820893;

  @UiThread
  public AddNewAddress_ViewBinding(AddNewAddress target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAddress_ViewBinding(final AddNewAddress target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.address, "field 'mAddress' and method 'viewclick'");
    // castView fails if the view with this id is not a TextView.
    target.mAddress = Utils.castView(view, R.id.address, "field 'mAddress'", TextView.class);
    view2131820893 = view;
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
    AddNewAddress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;

    // Removing the listener drops the view's reference to the activity.
    view2131820893.setOnClickListener(null);
    view2131820893 = null;
  }
}
