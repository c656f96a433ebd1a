/*
 * Looks up the activity's list by id and routes clicks on add_new to its viewclick method. unbind
 * clears the field and that listener, and may run only once per binding.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

/**
 * Binds mList into AddressActivity and sends the clicks of add_new to viewclick.
 */
public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View addNewView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mList'", ListView.class);
    // The lookup throws an exception naming viewclick if add_new is missing from the layout.
    view = Utils.findRequiredView(source, R.id.add_new, "method 'viewclick'");
    addNewView = view;
    // The debouncing listener drops further clicks that arrive right after one has been handled,
    // so a quick double tap calls viewclick once.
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
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    addNewView.setOnClickListener(null);
    addNewView = null;
  }
}
