/*
 * Binds ReissueSucessActivity's toolbar field and routes taps on the confirm view through a
 * debounced listener to viewclick. The confirm view is not stored in a field of the activity; it
 * is kept here only so unbind can remove its listener. unbind clears the toolbar field and that
 * listener, and throws if called a second time.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class ReissueSucessActivity_ViewBinding implements Unbinder {
  private ReissueSucessActivity target;

  private View okView;

  @UiThread
  public ReissueSucessActivity_ViewBinding(ReissueSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReissueSucessActivity_ViewBinding(final ReissueSucessActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    // The confirm view is looked up only to attach the click handler, so nothing is cast or
    // assigned on the activity.
    view = Utils.findRequiredView(source, R.id.ok, "method 'viewclick'");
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
    ReissueSucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;

    // Removing the listener drops the view's reference to the activity before the saved view is
    // cleared.
    okView.setOnClickListener(null);
    okView = null;
  }
}
