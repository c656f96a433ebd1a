/*
 * Wires WaterShareActivity's views to its fields by id and routes clicks on the notice view to
 * viewclick(); unbind() undoes both. Each lookup fails if the id is missing from the layout or the
 * view has a different type.
 */
package com.braremex.smartwater.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class WaterShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() finds it null and throws.
   */
  private WaterShareActivity target;

  private View view2131821098;

  @UiThread
  public WaterShareActivity_ViewBinding(WaterShareActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterShareActivity_ViewBinding(final WaterShareActivity target, View source) {
    this.target = target;

    View view;
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImage'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPrice'", TextView.class);
    target.mProductCount = Utils.findRequiredViewAsType(source, R.id.product_count, "field 'mProductCount'", TextView.class);
    target.mLLItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'mLLItem'", RelativeLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gw, "field 'mGridView'", GridView.class);
    target.mEidt = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEidt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.notice, "method 'viewclick'");
    // Kept so unbind() can remove the click listener from the same view.
    view2131821098 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start two
    // uploads.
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
    WaterShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImage = null;
    target.mProductName = null;
    target.mProductPrice = null;
    target.mProductCount = null;
    target.mLLItem = null;
    target.mGridView = null;
    target.mEidt = null;

    // Clearing the listener stops the view from holding the activity through the anonymous class.
    view2131821098.setOnClickListener(null);
    view2131821098 = null;
  }
}
