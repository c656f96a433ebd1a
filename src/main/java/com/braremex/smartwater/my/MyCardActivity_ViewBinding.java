/*
 * Connects MyCardActivity to its layout: the constructor fills eight view fields and attaches
 * click listeners to the relleay, loss_card, reissue_card, reissue_record and water_detail views,
 * each passing the click to the activity's viewclick. relleay is both a field and a click source,
 * so it is looked up once and then cast. unbind clears the fields, detaches the five listeners and
 * may run only once.
 */
package com.braremex.smartwater.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  private View view2131820989;

  private View view2131820994;

  private View view2131820995;

  private View view2131820996;

  private View view2131820991;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    // Searching the window's decor view means the layout must already be attached to the window,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", TextView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", TextView.class);
    target.mBalanceValue = Utils.findRequiredViewAsType(source, R.id.balance_value, "field 'mBalanceValue'", TextView.class);
    // Looking up relleay with findRequiredView and then castView lets one lookup serve both the
    // mRelleay field and the click listener; the description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.relleay, "field 'mRelleay' and method 'viewclick'");
    target.mRelleay = Utils.castView(view, R.id.relleay, "field 'mRelleay'", TextView.class);
    view2131820989 = view;
    // The debouncing listener ignores any debounced click that arrives before the re-enable step
    // posted by the previous click has run on the main thread, which blocks rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.mVirtual = Utils.findRequiredViewAsType(source, R.id.virtual, "field 'mVirtual'", TextView.class);
    target.mCircle = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mCircle'", CircleImageView.class);
    target.mReallNumber = Utils.findRequiredViewAsType(source, R.id.real_number, "field 'mReallNumber'", TextView.class);
    // loss_card, reissue_card, reissue_record and water_detail have no fields in the activity;
    // they are stored here only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.loss_card, "method 'viewclick'");
    view2131820994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reissue_card, "method 'viewclick'");
    view2131820995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reissue_record, "method 'viewclick'");
    view2131820996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.water_detail, "method 'viewclick'");
    view2131820991 = view;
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
    MyCardActivity target = this.target;
    // Nulling target before the rest makes repeat calls throw rather than reach the view fields
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickName = null;
    target.mCreateTime = null;
    target.mCardNumber = null;
    target.mBalanceValue = null;
    target.mRelleay = null;
    target.mVirtual = null;
    target.mCircle = null;
    target.mReallNumber = null;

    // Removing the listeners drops their references to the activity, so these views no longer call
    // viewclick after unbind.
    view2131820989.setOnClickListener(null);
    view2131820989 = null;
    view2131820994.setOnClickListener(null);
    view2131820994 = null;
    view2131820995.setOnClickListener(null);
    view2131820995 = null;
    view2131820996.setOnClickListener(null);
    view2131820996 = null;
    view2131820991.setOnClickListener(null);
    view2131820991 = null;
  }
}
