/*
 * Binds MemberActivity's view fields to views found under a root view, and sends clicks on three
 * views to the activity's viewclick method through DebouncingOnClickListener. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls the fields and removes the
 * listeners. It can run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.stepview.HorizontalStepView;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private MemberActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners later.
   */
  private View shuomingTestView;
  private View plusView;
  private View chargeView;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // The activity's content must already be set, because each required lookup throws when its id
    // is not under the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinearLayout'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.member_head, "field 'mHead'", ImageView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'stepView'", HorizontalStepView.class);
    target.mShuoMing1 = Utils.findRequiredViewAsType(source, R.id.shuoming1, "field 'mShuoMing1'", LinearLayout.class);
    target.mShuoMing2 = Utils.findRequiredViewAsType(source, R.id.shuoming2, "field 'mShuoMing2'", LinearLayout.class);
    // shuoming1_text is both a field and a click target, so it is looked up once as a plain View
    // and then cast to TextView; the description string is used only in the failure message.
    view = Utils.findRequiredView(source, R.id.shuoming1_text, "field 'mShuomingTest' and method 'viewclick'");
    target.mShuomingTest = Utils.castView(view, R.id.shuoming1_text, "field 'mShuomingTest'", TextView.class);
    shuomingTestView = view;
    // Debouncing drops a repeat tap that arrives before the listener is re-enabled on the main
    // thread, so viewclick is not entered twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // plus and charge are bound only for clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.plus, "method 'viewclick'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge, "method 'viewclick'");
    chargeView = view;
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
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.mLinearLayout = null;
    target.mToolBar = null;
    target.mHead = null;
    target.stepView = null;
    target.mShuoMing1 = null;
    target.mShuoMing2 = null;
    target.mShuomingTest = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    shuomingTestView.setOnClickListener(null);
    shuomingTestView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
  }
}
