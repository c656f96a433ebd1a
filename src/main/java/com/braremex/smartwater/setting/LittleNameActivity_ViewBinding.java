/*
 * Wires LittleNameActivity's views. The constructor fetches the toolbar and the ClearEditText by
 * id into the activity's fields. It gives the ok and delete views debouncing listeners that both
 * call viewclick. unbind nulls the fields, detaches both listeners and refuses a second call.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class LittleNameActivity_ViewBinding implements Unbinder {
  private LittleNameActivity target;

  private View okView;

  private View deleteView;

  @UiThread
  public LittleNameActivity_ViewBinding(LittleNameActivity target) {
    // Uses the window's decor view as the root, which holds the layout's views only once the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleNameActivity_ViewBinding(final LittleNameActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", EnjoyshopToolBar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.etxt_phone, "field 'mEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'viewclick'");
    okView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'viewclick'");
    deleteView = view;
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
    LittleNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the rest makes a repeated unbind fail at the check above
    // rather than touch null views.
    this.target = null;

    target.mToolbar = null;
    target.mEditText = null;

    okView.setOnClickListener(null);
    okView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
