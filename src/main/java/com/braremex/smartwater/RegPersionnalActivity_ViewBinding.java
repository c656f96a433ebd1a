/*
 * Uses ButterKnife to fill RegPersionnalActivity's view fields and to send clicks on four views to
 * its viewclick method. The clicked views are kept in fields so that unbind() can detach their
 * listeners after clearing the activity's fields. An instance can be unbound only once.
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

public class RegPersionnalActivity_ViewBinding implements Unbinder {
  private RegPersionnalActivity target;

  private View view2131821054;

  private View view2131821055;

  private View view2131820893;

  private View view2131821039;

  @UiThread
  public RegPersionnalActivity_ViewBinding(RegPersionnalActivity target) {
    // Uses the window's decor view as the root, so view lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegPersionnalActivity_ViewBinding(final RegPersionnalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing. castView then
    // checks that the view is a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.shenfenzheng1, "field 'mShen1' and method 'viewclick'");
    target.mShen1 = Utils.castView(view, R.id.shenfenzheng1, "field 'mShen1'", TextView.class);
    view2131821054 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so quick repeat taps do not call viewclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shenfenzheng2, "field 'mShen2' and method 'viewclick'");
    target.mShen2 = Utils.castView(view, R.id.shenfenzheng2, "field 'mShen2'", TextView.class);
    view2131821055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mRegName = Utils.findRequiredViewAsType(source, R.id.reg_name, "field 'mRegName'", ClearEditText.class);
    target.mRegPhone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'mRegPhone'", ClearEditText.class);
    target.mRegCard = Utils.findRequiredViewAsType(source, R.id.reg_card, "field 'mRegCard'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'mAdress' and method 'viewclick'");
    target.mAdress = Utils.castView(view, R.id.address, "field 'mAdress'", TextView.class);
    view2131820893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mAllAddress = Utils.findRequiredViewAsType(source, R.id.xiangxi_address, "field 'mAllAddress'", ClearEditText.class);
    // The register button has no field in the activity; only its click is bound, so just the view
    // reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ac_reg_btn, "method 'viewclick'");
    view2131821039 = view;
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
    RegPersionnalActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShen1 = null;
    target.mShen2 = null;
    target.mRegName = null;
    target.mRegPhone = null;
    target.mRegCard = null;
    target.mAdress = null;
    target.mAllAddress = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listener classes.
    view2131821054.setOnClickListener(null);
    view2131821054 = null;
    view2131821055.setOnClickListener(null);
    view2131821055 = null;
    view2131820893.setOnClickListener(null);
    view2131820893 = null;
    view2131821039.setOnClickListener(null);
    view2131821039 = null;
  }
}
