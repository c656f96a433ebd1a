/*
 * Wires HelpActivity's views. The constructor looks up mLinear in the given root and attaches a
 * debouncing click listener to each of the reject, hot_phone and kefu views. All three listeners
 * call viewclick, which tells them apart by view id. The three views are kept so that unbind can
 * detach their listeners; unbind also clears the activity's field and throws if it is called a
 * second time.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View rejectView;

  private View hotPhoneView;

  private View kefuView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches the window's decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing from the
    // layout or has another view type.
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reject, "method 'viewclick'");
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_phone, "method 'viewclick'");
    hotPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'viewclick'");
    kefuView = view;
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
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mLinear = null;

    rejectView.setOnClickListener(null);
    rejectView = null;
    hotPhoneView.setOnClickListener(null);
    hotPhoneView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
  }
}
