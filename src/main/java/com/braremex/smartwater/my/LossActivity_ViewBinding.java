/*
 * Connects LossActivity's annotated fields to the views in its layout, routes clicks on the
 * get-code and ok views to viewclick, and undoes all of it in unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any root it is
 * given. Each lookup throws if the id is missing or the view has another type, so the searched
 * layout must hold all eight ids.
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

public class LossActivity_ViewBinding implements Unbinder {
  private LossActivity target;

  /**
   * Keeps the get_code view so that unbind can remove its listener after the activity's fields
   * have been nulled.
   */
  private View view7f110178;

  private View view7f110175;

  @UiThread
  public LossActivity_ViewBinding(LossActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LossActivity_ViewBinding(final LossActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'mCardName'", ClearEditText.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", ClearEditText.class);
    target.mCardId = Utils.findRequiredViewAsType(source, R.id.card_id, "field 'mCardId'", ClearEditText.class);
    target.mCardPhone = Utils.findRequiredViewAsType(source, R.id.card_phone, "field 'mCardPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mVirifycodeTv' and method 'viewclick'");
    target.mVirifycodeTv = Utils.castView(view, R.id.get_code, "field 'mVirifycodeTv'", TextView.class);
    view7f110178 = view;
    // The debouncing listener holds back rapid repeated clicks before they reach viewclick, which
    // limits repeated code requests from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mCardCode = Utils.findRequiredViewAsType(source, R.id.card_pw, "field 'mCardCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOK' and method 'viewclick'");
    target.mOK = Utils.castView(view, R.id.ok, "field 'mOK'", TextView.class);
    view7f110175 = view;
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
    LossActivity target = this.target;
    // Clearing target makes unbind a one-time call, and a second call throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCardName = null;
    target.mCardNumber = null;
    target.mCardId = null;
    target.mCardPhone = null;
    target.mVirifycodeTv = null;
    target.mCardCode = null;
    target.mOK = null;

    view7f110178.setOnClickListener(null);
    view7f110178 = null;
    view7f110175.setOnClickListener(null);
    view7f110175 = null;
  }
}
