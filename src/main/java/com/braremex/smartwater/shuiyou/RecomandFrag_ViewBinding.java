/*
 * Looks up RecomandFrag's XRecyclerView with id list in the given view and stores it on the
 * fragment. unbind clears it once.
 */
package com.braremex.smartwater.shuiyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braremex.smartwater.R;

/**
 * Binds mRecyclerView into RecomandFrag.
 */
public class RecomandFrag_ViewBinding implements Unbinder {
  private RecomandFrag target;

  /**
   * The source is the fragment's inflated root, since there is no decor-view shortcut here.
   */
  @UiThread
  public RecomandFrag_ViewBinding(RecomandFrag target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecomandFrag target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
