/*
 * Binds the comment screen's edit field and counter text into the activity, and routes clicks on
 * the submit button to viewclick through a debouncing listener that drops rapid repeat clicks.
 * unbind releases the same references and the click listener, and throws if called a second time.
 */
package com.braremex.smartwater.shuiyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class PingLunActivity_ViewBinding implements Unbinder {
  private PingLunActivity target;

  private View pinglunView;

  @UiThread
  public PingLunActivity_ViewBinding(PingLunActivity target) {
    // Uses the window's decor view as the root when searching for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingLunActivity_ViewBinding(final PingLunActivity target, View source) {
    this.target = target;

    View view;
    target.mEidt = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEidt'", EditText.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pinglun, "method 'viewclick'");
    pinglunView = view;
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
    PingLunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEidt = null;
    target.mText = null;

    pinglunView.setOnClickListener(null);
    pinglunView = null;
  }
}
