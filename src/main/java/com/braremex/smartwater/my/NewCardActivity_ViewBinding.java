/*
 * Connects NewCardActivity to its layout: the constructor fills nine view fields and attaches
 * click listeners to the address, bottom_test and ok views, all passing the click to viewclick.
 * Those three are also activity fields, so each is found once, cast to TextView and kept here for
 * later listener removal. unbind clears everything and may run only once.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class NewCardActivity_ViewBinding implements Unbinder {
  private NewCardActivity target;

  private View view2131820893;

  private View view2131820999;

  private View view2131820917;

  @UiThread
  public NewCardActivity_ViewBinding(NewCardActivity target) {
    // The whole window's decor view is searched, so the layout must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCardActivity_ViewBinding(final NewCardActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'mCardName'", ClearEditText.class);
    target.mCardId = Utils.findRequiredViewAsType(source, R.id.card_id, "field 'mCardId'", ClearEditText.class);
    target.mCardPhone = Utils.findRequiredViewAsType(source, R.id.card_phone, "field 'mCardPhone'", ClearEditText.class);
    // The address view backs mCardAddress, whose text newCard reads, and is also the tap target
    // that opens the region picker.
    view = Utils.findRequiredView(source, R.id.address, "field 'mCardAddress' and method 'viewclick'");
    target.mCardAddress = Utils.castView(view, R.id.address, "field 'mCardAddress'", TextView.class);
    view2131820893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mCardAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mCardAddressDetail'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bottom_test, "field 'mBottomText' and method 'viewclick'");
    target.mBottomText = Utils.castView(view, R.id.bottom_test, "field 'mBottomText'", TextView.class);
    view2131820999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheck'", CheckBox.class);
    // The ok view is bound the same way; init may disable it, and a disabled view does not deliver
    // clicks to this listener.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'viewclick'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", TextView.class);
    view2131820917 = view;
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
    NewCardActivity target = this.target;
    // The null check on target makes a second unbind throw before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCardName = null;
    target.mCardId = null;
    target.mCardPhone = null;
    target.mCardAddress = null;
    target.mCardAddressDetail = null;
    target.mBottomText = null;
    target.mCheck = null;
    target.mOk = null;

    // Detaching the listeners drops their captured reference to the activity, so the stored views
    // can no longer call into it.
    view2131820893.setOnClickListener(null);
    view2131820893 = null;
    view2131820999.setOnClickListener(null);
    view2131820999 = null;
    view2131820917.setOnClickListener(null);
    view2131820917 = null;
  }
}
