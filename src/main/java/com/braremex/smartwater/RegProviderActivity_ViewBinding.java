/*
 * Binds RegProviderActivity's views and clicks. The constructor finds each view by id in the
 * source view, assigns the activity's fields, and sends clicks on shen1, shen2, provider_address
 * and ac_reg_btn to viewclick(). unbind() reverses this by clearing the fields and listeners.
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

public class RegProviderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null means the bindings were already released.
   */
  private RegProviderActivity target;

  /**
   * Each of these fields holds one clickable view found in the constructor, so unbind() can detach
   * its listener.
   */
  private View view2131821062;

  private View view2131821063;

  private View view2131821060;

  private View view2131821039;

  @UiThread
  public RegProviderActivity_ViewBinding(RegProviderActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegProviderActivity_ViewBinding(final RegProviderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.shen1, "field 'mShen1' and method 'viewclick'");
    target.mShen1 = Utils.castView(view, R.id.shen1, "field 'mShen1'", TextView.class);
    view2131821062 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling viewclick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shen2, "field 'mShen2' and method 'viewclick'");
    target.mShen2 = Utils.castView(view, R.id.shen2, "field 'mShen2'", TextView.class);
    view2131821063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mProviderName = Utils.findRequiredViewAsType(source, R.id.provider_name, "field 'mProviderName'", ClearEditText.class);
    target.mProviderId = Utils.findRequiredViewAsType(source, R.id.provider_id, "field 'mProviderId'", ClearEditText.class);
    target.mProviderPhone = Utils.findRequiredViewAsType(source, R.id.provider_phone, "field 'mProviderPhone'", ClearEditText.class);
    target.mProviderCard = Utils.findRequiredViewAsType(source, R.id.provider_card, "field 'mProviderCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.provider_address, "field 'mProviderAddress' and method 'viewclick'");
    target.mProviderAddress = Utils.castView(view, R.id.provider_address, "field 'mProviderAddress'", TextView.class);
    view2131821060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mAllProviderAddress = Utils.findRequiredViewAsType(source, R.id.provider_xiangxiaddress, "field 'mAllProviderAddress'", ClearEditText.class);
    // The register button has no field; it is looked up only to attach the click handler.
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
    RegProviderActivity target = this.target;
    // A second unbind() throws instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled and every listener detached, so these views stop holding the
    // activity through the callbacks.
    target.mShen1 = null;
    target.mShen2 = null;
    target.mProviderName = null;
    target.mProviderId = null;
    target.mProviderPhone = null;
    target.mProviderCard = null;
    target.mProviderAddress = null;
    target.mAllProviderAddress = null;

    view2131821062.setOnClickListener(null);
    view2131821062 = null;
    view2131821063.setOnClickListener(null);
    view2131821063 = null;
    view2131821060.setOnClickListener(null);
    view2131821060 = null;
    view2131821039.setOnClickListener(null);
    view2131821039 = null;
  }
}
