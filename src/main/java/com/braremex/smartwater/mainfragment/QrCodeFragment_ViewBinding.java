/*
 * Wires a QrCodeFragment to its layout. The constructor looks up a button, a toolbar, a map view,
 * three text views and a relative layout by id, stores each in the fragment's fields, and sends
 * clicks from four views to the fragment's viewclick. The four clicked views are also kept here so
 * that unbind can detach their listeners. unbind may run only once; afterwards the fragment's view
 * fields are null.
 */
package com.braremex.smartwater.mainfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class QrCodeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private QrCodeFragment target;

  private View btnQrCodeView;

  private View locationView;

  private View kefuView;

  private View dingweiView;

  @UiThread
  public QrCodeFragment_ViewBinding(final QrCodeFragment target, View source) {
    this.target = target;

    View view;
    // Utils reports this description string if the id is missing from source, so a layout without
    // this view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "field 'btnQrCode' and method 'viewclick'");
    target.btnQrCode = Utils.castView(view, R.id.btn_qrcode, "field 'btnQrCode'", Button.class);
    btnQrCodeView = view;
    // The listener passes the clicked view along, so viewclick can tell the four sources apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.qrode_address, "field 'mAddress'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
    target.mRel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'mRel'", RelativeLayout.class);
    // Bound only for its click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.location, "method 'viewclick'");
    locationView = view;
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
    view = Utils.findRequiredView(source, R.id.dingwei, "method 'viewclick'");
    dingweiView = view;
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
    QrCodeFragment target = this.target;
    // A second call throws here rather than reaching setOnClickListener on view fields that were
    // already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnQrCode = null;
    target.mToolBar = null;
    target.mMapView = null;
    target.mAddress = null;
    target.mDistance = null;
    target.mArea = null;
    target.mRel = null;

    // Clearing each listener removes the views' reference to the anonymous class, and through it
    // to the fragment.
    btnQrCodeView.setOnClickListener(null);
    btnQrCodeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    dingweiView.setOnClickListener(null);
    dingweiView = null;
  }
}
