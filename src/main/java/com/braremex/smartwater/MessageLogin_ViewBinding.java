/*
 * Wires the MessageLogin screen to its layout: the constructor looks up the toolbar, the two
 * ClearEditText inputs and the code label by ID and assigns them to the target's fields. It also
 * attaches click listeners to four views, each of which forwards to target.viewclick.
 * DebouncingOnClickListener from ButterKnife drops a click that arrives right after another one,
 * and this applies across all views. unbind() later clears the target's fields and removes the
 * listeners.
 */
package com.braremex.smartwater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class MessageLogin_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind() runs, and is set to null there, so a null value means the
   * bindings were already cleared.
   */
  private MessageLogin target;

  private View virifycodeView;
  private View bottomTextView;
  private View loginView;
  private View changeOtherView;

  @UiThread
  public MessageLogin_ViewBinding(MessageLogin target) {
    // Uses the window's decor view as the root, so the lookups below search the whole content
    // hierarchy of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageLogin_ViewBinding(final MessageLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the ID is missing from the layout or
    // the view has the wrong type, so a layout change breaks binding at once instead of leaving a
    // null field.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mEtxtPhone = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'mEtxtPhone'", ClearEditText.class);
    target.mEtxtCode = Utils.findRequiredViewAsType(source, R.id.edittxt_code, "field 'mEtxtCode'", ClearEditText.class);
    // The local view is reused for each clickable view, and its reference is kept in a field so
    // unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.ac_reg_virifycode_tv, "field 'mVirifycodeTv' and method 'viewclick'");
    target.mVirifycodeTv = Utils.castView(view, R.id.ac_reg_virifycode_tv, "field 'mVirifycodeTv'", TextView.class);
    virifycodeView = view;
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
    // The login and change_other views get only a click listener and no field on the target, so
    // viewclick must tell them apart by ID.
    view = Utils.findRequiredView(source, R.id.login, "method 'viewclick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_other, "method 'viewclick'");
    changeOtherView = view;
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
    MessageLogin target = this.target;
    // Calling unbind() a second time fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtxtPhone = null;
    target.mEtxtCode = null;
    target.mVirifycodeTv = null;
    target.mBottomText = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it alive.
    virifycodeView.setOnClickListener(null);
    virifycodeView = null;
    bottomTextView.setOnClickListener(null);
    bottomTextView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    changeOtherView.setOnClickListener(null);
    changeOtherView = null;
  }
}
