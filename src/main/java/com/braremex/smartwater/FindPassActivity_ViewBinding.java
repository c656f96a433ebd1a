/*
 * Connects FindPassActivity's annotated fields and its viewclick handler to the inflated views.
 * The constructor looks up each view by id under the source view, failing when one is missing or
 * has the wrong type. Clicks on three views are routed to viewclick through
 * DebouncingOnClickListener. The clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears every target field and works only once.
 */
package com.braremex.smartwater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class FindPassActivity_ViewBinding implements Unbinder {
  private FindPassActivity target;

  private View view2131820927;

  private View view2131820929;

  private View view2131820930;

  @UiThread
  public FindPassActivity_ViewBinding(FindPassActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassActivity_ViewBinding(final FindPassActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mEtxtPhone = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'mEtxtPhone'", ClearEditText.class);
    target.mEtxtCode = Utils.findRequiredViewAsType(source, R.id.edittxt_code, "field 'mEtxtCode'", ClearEditText.class);
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPwd'", ClearEditText.class);
    // This view is both a field and a click source, so it is looked up once, then cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.ac_reg_virifycode_tv, "field 'mVirifycodeTv' and method 'viewclick'");
    target.mVirifycodeTv = Utils.castView(view, R.id.ac_reg_virifycode_tv, "field 'mVirifycodeTv'", TextView.class);
    view2131820927 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main loop re-enables it,
    // which limits rapid double taps from reaching viewclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_see, "field 'mPasswordCheck' and method 'viewclick'");
    target.mPasswordCheck = Utils.castView(view, R.id.password_see, "field 'mPasswordCheck'", CheckBox.class);
    view2131820929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // The submit button has no field. It is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.find_ok, "method 'viewclick'");
    view2131820930 = view;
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
    FindPassActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtxtPhone = null;
    target.mEtxtCode = null;
    target.mNewPwd = null;
    target.mVirifycodeTv = null;
    target.mPasswordCheck = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131820927.setOnClickListener(null);
    view2131820927 = null;
    view2131820929.setOnClickListener(null);
    view2131820929 = null;
    view2131820930.setOnClickListener(null);
    view2131820930 = null;
  }
}
