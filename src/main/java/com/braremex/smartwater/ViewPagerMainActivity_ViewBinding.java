/*
 * Binds the three annotated view fields of ViewPagerMainActivity to views found by id, and sets
 * them back to null on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType looks up each id and casts the view to the field's type.
 */
package com.braremex.smartwater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewPagerMainActivity_ViewBinding implements Unbinder {
    private ViewPagerMainActivity target;

    @UiThread
    public ViewPagerMainActivity_ViewBinding(ViewPagerMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewPagerMainActivity_ViewBinding(ViewPagerMainActivity target, View source) {
        this.target = target;

        target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
        target.mfl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mfl'", FrameLayout.class);
        target.mRb = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'mRb'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewPagerMainActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRg = null;
        target.mfl = null;
        target.mRb = null;
    }
}
