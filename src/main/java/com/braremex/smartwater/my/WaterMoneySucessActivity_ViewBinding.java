/*
 * Binds WaterMoneySucessActivity's two labels and wires the ok and kefu views to its viewclick
 * handler. The constructor keeps the two clickable views here, since the activity has no fields
 * for them. unbind clears the labels and then detaches those listeners; calling it a second time
 * throws.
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

public class WaterMoneySucessActivity_ViewBinding implements Unbinder {
  private WaterMoneySucessActivity target;

  private View okView;
  private View kefuView;

  @UiThread
  public WaterMoneySucessActivity_ViewBinding(WaterMoneySucessActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterMoneySucessActivity_ViewBinding(WaterMoneySucessActivity target, View source) {
    this.target = target;

    View view;
    // Each label lookup throws, naming the field, if the id is missing or is not a TextView.
    target.mGetIntergral = Utils.findRequiredViewAsType(source, R.id.get_integral, "field 'mGetIntergral'", TextView.class);
    target.mChargeMoney = Utils.findRequiredViewAsType(source, R.id.charge_money, "field 'mChargeMoney'", TextView.class);
    // ok and kefu are needed only for their clicks, so they are looked up but never cast or stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.ok, "method 'viewclick'");
    okView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap reaches viewclick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'viewclick'");
    kefuView = view;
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
    WaterMoneySucessActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetIntergral = null;
    target.mChargeMoney = null;

    // Removing the listeners stops later taps from reaching the released activity.
    okView.setOnClickListener(null);
    okView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
  }
}
