/*
 * Connects RegComponyActivity's fields to the views of its layout and routes taps to its viewclick
 * method. The constructor looks up each view under the source view and assigns it to the matching
 * field. Five of those views also get a click listener and are kept in fields so that unbind() can
 * detach the listeners. unbind() clears every assigned field and listener, and a second call
 * throws because target is already null.
 */
package com.braremex.smartwater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.widget.ClearEditText;

public class RegComponyActivity_ViewBinding implements Unbinder {
    private RegComponyActivity target;

    /**
     * The clickable views are kept here only so that unbind() can remove their listeners.
     */
    private View view2131821045;

    private View view2131821047;

    private View view2131821048;

    private View view2131821049;

    private View view2131821039;

    @UiThread
    public RegComponyActivity_ViewBinding(RegComponyActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegComponyActivity_ViewBinding(final RegComponyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.mComponyName = Utils.findRequiredViewAsType(source, R.id.compony_name, "field 'mComponyName'", ClearEditText.class);
        target.mComponyContact = Utils.findRequiredViewAsType(source, R.id.compony_contact, "field 'mComponyContact'", ClearEditText.class);
        target.mComponyPhone = Utils.findRequiredViewAsType(source, R.id.compony_phone, "field 'mComponyPhone'", ClearEditText.class);
        target.mComponyCard = Utils.findRequiredViewAsType(source, R.id.compony_card, "field 'mComponyCard'", ClearEditText.class);
        target.mComponyId = Utils.findRequiredViewAsType(source, R.id.compony_id, "field 'mComponyId'", ClearEditText.class);
        // The address view is both a field and a click source, so it is found once and then cast,
        // which covers both uses with a single lookup.
        view = Utils.findRequiredView(source, R.id.compony_address, "field 'mComponyAddress' and method 'viewclick'");
        target.mComponyAddress = Utils.castView(view, R.id.compony_address, "field 'mComponyAddress'", TextView.class);
        view2131821045 = view;
        // DebouncingOnClickListener drops any click that arrives before its posted re-enable has
        // run, so a quick double tap reaches viewclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        target.mComponyAllAddress = Utils.findRequiredViewAsType(source, R.id.compony_xiangxiaddress, "field 'mComponyAllAddress'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.compony_shenfen1, "field 'mShen1' and method 'viewclick'");
        target.mShen1 = Utils.castView(view, R.id.compony_shenfen1, "field 'mShen1'", TextView.class);
        view2131821047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.compony_shenfen2, "field 'mShen2' and method 'viewclick'");
        target.mShen2 = Utils.castView(view, R.id.compony_shenfen2, "field 'mShen2'", TextView.class);
        view2131821048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.compony_shenfen3, "field 'mShen3' and method 'viewclick'");
        target.mShen3 = Utils.castView(view, R.id.compony_shenfen3, "field 'mShen3'", TextView.class);
        view2131821049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        // The register button has no field and is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.ac_reg_btn, "method 'viewclick'");
        view2131821039 = view;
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
        RegComponyActivity target = this.target;
        // Clearing target first makes a second unbind() fail here instead of clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mComponyName = null;
        target.mComponyContact = null;
        target.mComponyPhone = null;
        target.mComponyCard = null;
        target.mComponyId = null;
        target.mComponyAddress = null;
        target.mComponyAllAddress = null;
        target.mShen1 = null;
        target.mShen2 = null;
        target.mShen3 = null;

        // Removing the listeners drops their captured reference to target, so these views no
        // longer keep the activity reachable.
        view2131821045.setOnClickListener(null);
        view2131821045 = null;
        view2131821047.setOnClickListener(null);
        view2131821047 = null;
        view2131821048.setOnClickListener(null);
        view2131821048 = null;
        view2131821049.setOnClickListener(null);
        view2131821049 = null;
        view2131821039.setOnClickListener(null);
        view2131821039 = null;
    }
}
