/*
 * Connects a RejectActivity to its layout. The constructor fills the toolbar, grid, edit box and
 * counter fields by id and sends clicks on the ok view to the activity's viewclick through a
 * debouncing listener. unbind nulls those four fields and removes the listener; a second call
 * throws because target is already null.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class RejectActivity_ViewBinding implements Unbinder {
  private RejectActivity target;

  /**
   * Held only so unbind can detach the ok listener.
   */
  private View okView;

  @UiThread
  public RejectActivity_ViewBinding(RejectActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RejectActivity_ViewBinding(final RejectActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw if an id is missing or has another view type, so the layout must contain all
    // of these.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
    target.mEidt = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEidt'", EditText.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mText'", TextView.class);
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
    RejectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mGridView = null;
    target.mEidt = null;
    target.mText = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
