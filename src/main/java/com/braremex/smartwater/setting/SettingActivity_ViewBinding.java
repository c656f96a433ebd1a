/*
 * Connects SettingActivity's bound fields and its viewclick handler to the views in its layout.
 * The constructor looks up each id, assigns five fields, and attaches debounced click listeners to
 * six views, all forwarding to viewclick. It keeps those six views so that unbind can detach the
 * listeners later. unbind works only once; a second call throws.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View personLlView;
  private View okView;
  private View helpView;
  private View aboutView;
  private View phoneView;
  private View clearView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so lookups search the activity's whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // person_ll is both a field and a click target, so the same view is cast into mPersoon and
    // also gets a listener.
    view = Utils.findRequiredView(source, R.id.person_ll, "field 'mPersoon' and method 'viewclick'");
    target.mPersoon = Utils.castView(view, R.id.person_ll, "field 'mPersoon'", RelativeLayout.class);
    personLlView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // double tap starts at most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // These four views only need field assignment; none takes clicks.
    target.mCircle = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mCircle'", CircleImageView.class);
    target.mClearTest = Utils.findRequiredViewAsType(source, R.id.clrar_test, "field 'mClearTest'", TextView.class);
    target.mDescri = Utils.findRequiredViewAsType(source, R.id.descri, "field 'mDescri'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    // ok has no field; okView is kept only so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.ok, "method 'viewclick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'viewclick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'viewclick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "method 'viewclick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "method 'viewclick'");
    clearView = view;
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
    // Reads and nulls target first, so a repeated unbind fails with IllegalStateException instead
    // of clearing twice. The fields are then nulled and the listeners detached, leaving the views
    // holding no reference back to the activity.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersoon = null;
    target.mCircle = null;
    target.mClearTest = null;
    target.mDescri = null;
    target.mName = null;

    personLlView.setOnClickListener(null);
    personLlView = null;
    okView.setOnClickListener(null);
    okView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
