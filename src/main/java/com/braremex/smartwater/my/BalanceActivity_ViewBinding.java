/*
 * Wires BalanceActivity's annotated fields and its click handler to views found under a root view,
 * and undoes that wiring in unbind. The one-argument constructor uses the window's decor view as
 * the root. Every lookup is required, so a missing id or a wrong view type throws at bind time
 * instead of leaving a null field. The time view is both a field and a click source, so it is the
 * one view kept for its listener to be removed on unbind.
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
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on the time view.
   */
  private View view2131820903;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'viewclick'");
    target.mTime = Utils.castView(view, R.id.time, "field 'mTime'", TextView.class);
    view2131820903 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap calls viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewclick(clickedView);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mExpense = Utils.findRequiredViewAsType(source, R.id.expense, "field 'mExpense'", TextView.class);
    target.mReceive = Utils.findRequiredViewAsType(source, R.id.receive, "field 'mReceive'", TextView.class);
    target.mGetTest = Utils.findRequiredViewAsType(source, R.id.get_test, "field 'mGetTest'", TextView.class);
    target.mNotTest = Utils.findRequiredViewAsType(source, R.id.not_test, "field 'mNotTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mToolBar = null;
    target.mListView = null;
    target.mExpense = null;
    target.mReceive = null;
    target.mGetTest = null;
    target.mNotTest = null;

    // The listener is removed as well as the fields cleared, so the view no longer reaches back
    // into the activity.
    view2131820903.setOnClickListener(null);
    view2131820903 = null;
  }
}
