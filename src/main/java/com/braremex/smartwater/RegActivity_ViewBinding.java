/*
 * Binds RegActivity to its layout. The constructor assigns the four ClearEditText inputs, the
 * toolbar, its title and the agreement checkbox to the activity's fields. It also assigns the
 * button, the code label, the two visibility checkboxes and the bottom text. Those last five views
 * also get a DebouncingOnClickListener that forwards to target.viewclick, matching the IDs in that
 * method's @OnClick list. unbind() reverses this: it nulls the fields, detaches the listeners and
 * refuses a second call.
 */
package com.braremex.smartwater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class RegActivity_ViewBinding implements Unbinder {
  private RegActivity target;

  /**
   * One field for each view that has a listener, kept only so unbind() can detach it. Views bound
   * without a listener need no such field.
   */
  private View nextRegView;
  private View virifycodeView;
  private View passwordSeeView;
  private View ensurePasswordSeeView;
  private View bottomTextView;

  @UiThread
  public RegActivity_ViewBinding(RegActivity target) {
    // The one-argument form searches from the window's decor view, so every ID must be inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegActivity_ViewBinding(final RegActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the ID is missing or has the wrong
    // type, so the layout and these fields must stay in step.
    target.mEtxtPhone = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'mEtxtPhone'", ClearEditText.class);
    target.edittxtCode = Utils.findRequiredViewAsType(source, R.id.edittxt_code, "field 'edittxtCode'", ClearEditText.class);
    target.mEtxtPwd = Utils.findRequiredViewAsType(source, R.id.edittxt_pwd, "field 'mEtxtPwd'", ClearEditText.class);
    target.mEnSurePW = Utils.findRequiredViewAsType(source, R.id.ensuretxt_pwd, "field 'mEnSurePW'", ClearEditText.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", EnjoyshopToolBar.class);
    // When a view is both a field and a click target, it is looked up once, cast to the field's
    // type, and then given the shared debounced listener.
    view = Utils.findRequiredView(source, R.id.ac_reg_btn, "field 'mNextReg' and method 'viewclick'");
    target.mNextReg = Utils.castView(view, R.id.ac_reg_btn, "field 'mNextReg'", Button.class);
    nextRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_reg_virifycode_tv, "field 'mVirifycodeTv' and method 'viewclick'");
    target.mVirifycodeTv = Utils.castView(view, R.id.ac_reg_virifycode_tv, "field 'mVirifycodeTv'", TextView.class);
    virifycodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // The CheckBox's own toggle runs before the click listener, so viewclick reads the new checked
    // state when it decides how to show the password.
    view = Utils.findRequiredView(source, R.id.password_see, "field 'mPasswordCheck' and method 'viewclick'");
    target.mPasswordCheck = Utils.castView(view, R.id.password_see, "field 'mPasswordCheck'", CheckBox.class);
    passwordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure_password_see, "field 'mPasswordEnsureCheck' and method 'viewclick'");
    target.mPasswordEnsureCheck = Utils.castView(view, R.id.ensure_password_see, "field 'mPasswordEnsureCheck'", CheckBox.class);
    ensurePasswordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_bottom, "field 'mBottomText' and method 'viewclick'");
    target.mBottomText = Utils.castView(view, R.id.text_bottom, "field 'mBottomText'", TextView.class);
    bottomTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // The agreement checkbox gets a field but no listener, so its state is read only when the form
    // is submitted.
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegActivity target = this.target;
    // Clearing target first means that an unbind() that fails partway still counts as done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtxtPhone = null;
    target.edittxtCode = null;
    target.mEtxtPwd = null;
    target.mEnSurePW = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mNextReg = null;
    target.mVirifycodeTv = null;
    target.mPasswordCheck = null;
    target.mPasswordEnsureCheck = null;
    target.mBottomText = null;
    target.mCheck = null;

    // Detaching the listeners releases the captured activity reference held by each anonymous
    // listener.
    nextRegView.setOnClickListener(null);
    nextRegView = null;
    virifycodeView.setOnClickListener(null);
    virifycodeView = null;
    passwordSeeView.setOnClickListener(null);
    passwordSeeView = null;
    ensurePasswordSeeView.setOnClickListener(null);
    ensurePasswordSeeView = null;
    bottomTextView.setOnClickListener(null);
    bottomTextView = null;
  }
}
