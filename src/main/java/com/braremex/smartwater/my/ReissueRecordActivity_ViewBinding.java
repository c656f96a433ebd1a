/*
 * Attaches ReissueRecordActivity's list and two text views by id, casting each into its field, and
 * clears them again on unbind; no click handlers are involved.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class ReissueRecordActivity_ViewBinding implements Unbinder {
  private ReissueRecordActivity target;

  @UiThread
  public ReissueRecordActivity_ViewBinding(ReissueRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReissueRecordActivity_ViewBinding(ReissueRecordActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_trace, "field 'mListView'", ListView.class);
    target.mOkTest = Utils.findRequiredViewAsType(source, R.id.ok_test, "field 'mOkTest'", TextView.class);
    target.mNotTest = Utils.findRequiredViewAsType(source, R.id.not_test, "field 'mNotTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReissueRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mOkTest = null;
    target.mNotTest = null;
  }
}
