/*
 * Looks up the activity's list and linear layout by id and stores them in its fields. unbind sets
 * them back to null and may run only once per binding.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

/**
 * Binds mListView, mLinear into TaskCenterActivity.
 */
public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    // The one-argument form binds against the window's decor view, so it must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw.
    this.target = null;

    target.mListView = null;
    target.mLinear = null;
  }
}
