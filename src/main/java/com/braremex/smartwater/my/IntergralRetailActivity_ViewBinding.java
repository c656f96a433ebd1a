/*
 * Binds IntergralRetailActivity's list view and balance text and sends clicks on its three buttons
 * to viewclick. It holds those buttons so unbind can remove their listeners. Lookups throw at
 * construction if a required view is missing or has another type.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class IntergralRetailActivity_ViewBinding implements Unbinder {
  private IntergralRetailActivity target;

  private View integralRetailGoView;
  private View intergralShopView;
  private View moreView;

  @UiThread
  public IntergralRetailActivity_ViewBinding(IntergralRetailActivity target) {
    // Searches the activity's decor view, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergralRetailActivity_ViewBinding(final IntergralRetailActivity target, View source) {
    this.target = target;

    View view;
    // R.id.list must be a ListView here, while IntegralActivity binds the same id as an
    // XRecyclerView, and each activity's own layout decides which one it gets.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mIntergalValue = Utils.findRequiredViewAsType(source, R.id.intergal_value, "field 'mIntergalValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.integral_retail_go, "method 'viewclick'");
    integralRetailGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intergral_shop, "method 'viewclick'");
    intergralShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'viewclick'");
    moreView = view;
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
    IntergralRetailActivity target = this.target;
    // A second unbind throws here, and the target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mIntergalValue = null;

    // Listeners are removed so the buttons no longer hold the anonymous classes that reference the
    // activity.
    integralRetailGoView.setOnClickListener(null);
    integralRetailGoView = null;
    intergralShopView.setOnClickListener(null);
    intergralShopView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
