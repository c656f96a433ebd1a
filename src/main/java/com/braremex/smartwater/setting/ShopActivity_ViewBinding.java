/*
 * Looks up ShopActivity's list, select-all checkbox and checkout text in its view tree and stores
 * them on the activity's fields. unbind sets those fields back to null and may run only once.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

/**
 * Binds mrvShop, cbAll, mjiesuan into ShopActivity.
 */
public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ShopActivity target;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // Binds against the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so a layout change
    // breaks binding at once rather than later.
    target.mrvShop = Utils.findRequiredViewAsType(source, R.id.rvShop, "field 'mrvShop'", RecyclerView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.spc_cb_all, "field 'cbAll'", CheckBox.class);
    target.mjiesuan = Utils.findRequiredViewAsType(source, R.id.jiesuan, "field 'mjiesuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrvShop = null;
    target.cbAll = null;
    target.mjiesuan = null;
  }
}
