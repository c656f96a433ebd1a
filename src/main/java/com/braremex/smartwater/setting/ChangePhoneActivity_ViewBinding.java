/*
 * Finds the phone and code fields of ChangePhoneActivity in its view tree and stores them on the
 * activity. Clicks on the get_code and ok views are routed to the activity's viewclick. unbind
 * undoes this by clearing the fields and listeners and dropping the target, and a second unbind
 * throws.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.R;

/**
 * Binds mEtxtPhone, edittxtCode into ChangePhoneActivity and sends the clicks of get_code and ok to viewclick.
 */
public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  private ChangePhoneActivity target;

  /**
   * Kept so unbind can remove the listener set here.
   */
  private View getCodeView;

  private View okView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.mEtxtPhone = Utils.findRequiredViewAsType(source, R.id.etxt_phone, "field 'mEtxtPhone'", ClearEditText.class);
    target.edittxtCode = Utils.findRequiredViewAsType(source, R.id.edittxt_code, "field 'edittxtCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "method 'viewclick'");
    getCodeView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until its reset has run on
    // the main thread, so a fast double tap calls viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the one handler serves both get_code and ok.
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'viewclick'");
    okView = view;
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
    ChangePhoneActivity target = this.target;
    // Fails fast on a second unbind instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtxtPhone = null;
    target.edittxtCode = null;

    // Clearing the listeners stops the views from keeping the anonymous listeners alive, since
    // those listeners hold the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
