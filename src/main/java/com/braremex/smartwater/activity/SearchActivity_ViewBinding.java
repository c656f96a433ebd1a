/*
 * Wires the search screen to its layout: it finds each required view, casts it onto the activity's
 * fields, and attaches debouncing click listeners that forward to the activity. unbind reverses
 * this by nulling the fields and detaching the listeners, and it can succeed only once.
 */
package com.braremex.smartwater.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131821073;

  private View view2131821074;

  private View view2131821075;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'mEditText'", ClearEditText.class);
    target.mHistorySearchView = Utils.findRequiredViewAsType(source, R.id.history_search_ry, "field 'mHistorySearchView'", XRecyclerView.class);
    // The back button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_leftButton, "field 'mBack' and method 'viewclick'");
    target.mBack = Utils.castView(view, R.id.toolbar_leftButton, "field 'mBack'", ImageButton.class);
    view2131821073 = view;
    // Back and delete both call viewclick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mPrductRecycle = Utils.findRequiredViewAsType(source, R.id.history_product, "field 'mPrductRecycle'", XRecyclerView.class);
    target.mNotTest = Utils.findRequiredViewAsType(source, R.id.not_test, "field 'mNotTest'", TextView.class);
    // The search button has no field; it only triggers onViewClicked.
    view = Utils.findRequiredView(source, R.id.gosearch, "method 'onViewClicked'");
    view2131821074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_del, "method 'viewclick'");
    view2131821075 = view;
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
    SearchActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mHistorySearchView = null;
    target.mBack = null;
    target.mPrductRecycle = null;
    target.mNotTest = null;

    // Detaching the listeners stops the stored views from holding references to the activity.
    view2131821073.setOnClickListener(null);
    view2131821073 = null;
    view2131821074.setOnClickListener(null);
    view2131821074 = null;
    view2131821075.setOnClickListener(null);
    view2131821075 = null;
  }
}
