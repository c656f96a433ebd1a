/*
 * Connects ReissueCardActivity's fields and click handler to its layout: the constructor looks up
 * each required view by id, casts it into the matching field, and gives the region, get-code and
 * confirm views a debounced listener that routes every tap to viewclick. The three clickable views
 * are kept so unbind can later detach their listeners. unbind clears the activity's fields,
 * detaches those listeners and can run only once per binding.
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
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class ReissueCardActivity_ViewBinding implements Unbinder {
  private ReissueCardActivity target;

  private View addressView;
  private View getCodeView;
  private View okView;

  @UiThread
  public ReissueCardActivity_ViewBinding(ReissueCardActivity target) {
    // With no source view given, lookups are made against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReissueCardActivity_ViewBinding(final ReissueCardActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'mAddress' and method 'viewclick'");
    target.mAddress = Utils.castView(view, R.id.address, "field 'mAddress'", TextView.class);
    addressView = view;
    // The debouncing listener passes only one tap through at a time to viewclick, so a double tap
    // does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mAllAddress = Utils.findRequiredViewAsType(source, R.id.xiangxiaddress, "field 'mAllAddress'", ClearEditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", ClearEditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCode' and method 'viewclick'");
    target.mGetCode = Utils.castView(view, R.id.get_code, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOK' and method 'viewclick'");
    target.mOK = Utils.castView(view, R.id.ok, "field 'mOK'", TextView.class);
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
    ReissueCardActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mAddress = null;
    target.mAllAddress = null;
    target.mPhone = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mOK = null;

    // Detaching the listeners drops their references to the activity held by each view.
    addressView.setOnClickListener(null);
    addressView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
