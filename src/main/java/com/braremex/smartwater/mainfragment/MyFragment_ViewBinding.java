/*
 * Binds views from MyFragment's layout into its fields and wires five clickable views to its
 * single viewclick method, then undoes all of it in unbind. The constructor looks up each required
 * view in source and casts it to the field's type. Views that only receive clicks are kept in this
 * object's own fields so unbind can detach their listeners later. unbind may run only once,
 * because it nulls the target it uses as its guard.
 */
package com.braremex.smartwater.mainfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.WrapContentHeightViewPager;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this object fills; it is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private MyFragment target;

  /**
   * Holds a clicked view only so unbind can remove its listener; each of the five such fields is
   * set in the constructor and cleared in unbind.
   */
  private View view2131820859;

  private View view2131821150;

  private View view2131821137;

  private View view2131820961;

  private View view2131821142;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, or only a listener, before it
    // is stored in its own field.
    View view;
    target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSliderLayout'", SliderLayout.class);
    // This view is both a field and a click source, so it is looked up once as a plain View, then
    // cast for the field and kept uncast for listener removal.
    view = Utils.findRequiredView(source, R.id.message, "field 'mMessage' and method 'viewclick'");
    target.mMessage = Utils.castView(view, R.id.message, "field 'mMessage'", TextView.class);
    view2131820859 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. Every listener here forwards to the same viewclick, which must branch on the id of
    // the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mGrid1 = Utils.findRequiredViewAsType(source, R.id.grid1, "field 'mGrid1'", GridView.class);
    target.mGrid2 = Utils.findRequiredViewAsType(source, R.id.grid2, "field 'mGrid2'", GridView.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    target.mInteGral = Utils.findRequiredViewAsType(source, R.id.integral_test, "field 'mInteGral'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.youhui, "field 'mYouhui' and method 'viewclick'");
    target.mYouhui = Utils.castView(view, R.id.youhui, "field 'mYouhui'", TextView.class);
    view2131821150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
    target.mImage4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'mImage4'", ImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    // integral_view, search and fudai have no field in the fragment; they are bound only so their
    // clicks reach viewclick.
    view = Utils.findRequiredView(source, R.id.integral_view, "method 'viewclick'");
    view2131821137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'viewclick'");
    view2131820961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fudai, "method 'viewclick'");
    view2131821142 = view;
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
    // Copied to a local before the field is nulled, so the remaining lines can still clear the
    // fragment's fields.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the fragment is null, so fragment code touching these views
    // after unbind sees null rather than a stale view.
    target.mSliderLayout = null;
    target.mMessage = null;
    target.mGrid1 = null;
    target.mGrid2 = null;
    target.mHint = null;
    target.mInteGral = null;
    target.mViewPager = null;
    target.mLevel = null;
    target.mScroll = null;
    target.mYouhui = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mImage4 = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listener classes.
    view2131820859.setOnClickListener(null);
    view2131820859 = null;
    view2131821150.setOnClickListener(null);
    view2131821150 = null;
    view2131821137.setOnClickListener(null);
    view2131821137 = null;
    view2131820961.setOnClickListener(null);
    view2131820961 = null;
    view2131821142.setOnClickListener(null);
    view2131821142 = null;
  }
}
