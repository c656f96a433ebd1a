/*
 * Wires EditPerActivity's views: the constructor looks up the edit field and the counter text in
 * the given root view, stores them on the activity, and sends clicks on the ok view to viewclick
 * through a debouncing listener. unbind undoes this exactly once.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

public class EditPerActivity_ViewBinding implements Unbinder {
  private EditPerActivity target;

  private View okView;

  @UiThread
  public EditPerActivity_ViewBinding(EditPerActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPerActivity_ViewBinding(final EditPerActivity target, View source) {
    this.target = target;

    View view;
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
    EditPerActivity target = this.target;
    // A second unbind fails here, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEidt = null;
    target.mText = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
