/*
 * Looks up ActivityFrg's ListView and its not_test text in the fragment's view and stores them on
 * the fragment. unbind clears both fields and throws on a second call.
 */
package com.braremex.smartwater.shuiyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

/**
 * Binds mList, mNotTest into ActivityFrg.
 */
public class ActivityFrg_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as released.
   */
  private ActivityFrg target;

  /**
   * Only a source-view constructor exists, so the caller must pass the fragment's inflated root
   * view.
   */
  @UiThread
  public ActivityFrg_ViewBinding(ActivityFrg target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mNotTest = Utils.findRequiredViewAsType(source, R.id.not_test, "field 'mNotTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mNotTest = null;
  }
}
