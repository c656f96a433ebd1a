/*
 * Wires LoginActivity to its layout in the ButterKnife style. It looks up views by id from a root
 * view, assigns seven of them to the activity's fields, and routes clicks on seven views to
 * target.viewclick. Four views are both a field and a click source. The toolbar and the two text
 * fields are fields only, while btn_login, weixin_login and back only receive clicks. Each
 * clickable view is kept in its own field so that unbind can remove its listener and null the
 * activity's references.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each of these holds one clickable view, so unbind can clear that view's listener. The field
   * names are used as they stand.
   */
  private View view2131820951;
  private View view2131820929;
  private View view2131820950;
  private View view2131820949;
  private View view2131820953;
  private View view2131820952;
  private View view2131820947;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is used as the lookup root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type. The quoted text names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", TextView.class);
    target.mEtxtPhone = Utils.findRequiredViewAsType(source, R.id.etxt_phone, "field 'mEtxtPhone'", ClearEditText.class);
    target.mEtxtPwd = Utils.findRequiredViewAsType(source, R.id.etxt_pwd, "field 'mEtxtPwd'", ClearEditText.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a CheckBox before assigning it.
    view = Utils.findRequiredView(source, R.id.password_see, "field 'mPasswordCheck' and method 'viewclick'");
    target.mPasswordCheck = Utils.castView(view, R.id.password_see, "field 'mPasswordCheck'", CheckBox.class);
    view2131820929 = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled, so a quick double tap runs viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pw, "field 'mForgetPw' and method 'viewclick'");
    target.mForgetPw = Utils.castView(view, R.id.forget_pw, "field 'mForgetPw'", TextView.class);
    view2131820950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_login, "field 'mOtherLogin' and method 'viewclick'");
    target.mOtherLogin = Utils.castView(view, R.id.other_login, "field 'mOtherLogin'", TextView.class);
    view2131820949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_bottom, "field 'mBottomText' and method 'viewclick'");
    target.mBottomText = Utils.castView(view, R.id.text_bottom, "field 'mBottomText'", TextView.class);
    view2131820953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // No field is assigned for the views from here on; they are looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'viewclick'");
    view2131820951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_login, "method 'viewclick'");
    view2131820952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'viewclick'");
    view2131820947 = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of failing later on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtxtPhone = null;
    target.mEtxtPwd = null;
    target.mPasswordCheck = null;
    target.mForgetPw = null;
    target.mOtherLogin = null;
    target.mBottomText = null;

    // Removing each listener drops the anonymous listener and, with it, the view's last reference
    // to the activity.
    view2131820951.setOnClickListener(null);
    view2131820951 = null;
    view2131820929.setOnClickListener(null);
    view2131820929 = null;
    view2131820950.setOnClickListener(null);
    view2131820950 = null;
    view2131820949.setOnClickListener(null);
    view2131820949 = null;
    view2131820953.setOnClickListener(null);
    view2131820953 = null;
    view2131820952.setOnClickListener(null);
    view2131820952 = null;
    view2131820947.setOnClickListener(null);
    view2131820947 = null;
  }
}
