/*
 * Looks up ShopBankActivity's XRecyclerView under the id list and stores it on the activity.
 * unbind nulls that field and throws if it is called twice.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braremex.smartwater.R;

/**
 * Binds recyclerView into ShopBankActivity.
 */
public class ShopBankActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the binding is already released.
   */
  private ShopBankActivity target;

  @UiThread
  public ShopBankActivity_ViewBinding(ShopBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopBankActivity_ViewBinding(ShopBankActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with id list, or if that view is not an XRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
