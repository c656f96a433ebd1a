/*
 * Finds PingLunListActivity's comment ListView and its EnjoyshopToolBar under the toolbar id and
 * stores them on the activity. unbind nulls both fields and throws if the binding was already
 * cleared.
 */
package com.braremex.smartwater.shuiyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.braremex.smartwater.R;

/**
 * Binds mList, mToolBar into PingLunListActivity.
 */
public class PingLunListActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind.
   */
  private PingLunListActivity target;

  @UiThread
  public PingLunListActivity_ViewBinding(PingLunListActivity target) {
    // Looks up views from the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingLunListActivity_ViewBinding(PingLunListActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type, naming the field in the error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingLunListActivity target = this.target;
    // The check makes repeated unbinds fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mToolBar = null;
  }
}
