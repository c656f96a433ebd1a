/*
 * Binds SignInActivity's views from its layout and routes clicks on previous, next, sign and
 * sign_right to viewclick. The constructor looks up each required view and stores it in the
 * activity's field. For each clickable view it also keeps a reference here, so unbind can later
 * detach the listener. unbind then nulls every field; calling it a second time throws.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.datapicker.MonthView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * These references exist only so unbind can remove the listeners it set.
   */
  private View previousView;
  private View nextView;
  private View signView;
  private View signRightView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the given field, when the id is missing or has another
    // type. A layout change that drops a view therefore fails at binding time.
    target.myDatepicker = Utils.findRequiredViewAsType(source, R.id.monthview, "field 'myDatepicker'", MonthView.class);
    view = Utils.findRequiredView(source, R.id.previous, "field 'mPrevious' and method 'viewclick'");
    target.mPrevious = Utils.castView(view, R.id.previous, "field 'mPrevious'", TextView.class);
    previousView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches viewclick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'viewclick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mData = Utils.findRequiredViewAsType(source, R.id.data, "field 'mData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign, "field 'mSign' and method 'viewclick'");
    target.mSign = Utils.castView(view, R.id.sign, "field 'mSign'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_right, "field 'mSignRight' and method 'viewclick'");
    target.mSignRight = Utils.castView(view, R.id.sign_right, "field 'mSignRight'", TextView.class);
    signRightView = view;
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
    SignInActivity target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDatepicker = null;
    target.mPrevious = null;
    target.mNext = null;
    target.mData = null;
    target.mSign = null;
    target.mSignRight = null;

    // Detaching the listeners stops the views from calling into the released activity.
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    signView.setOnClickListener(null);
    signView = null;
    signRightView.setOnClickListener(null);
    signRightView = null;
  }
}
