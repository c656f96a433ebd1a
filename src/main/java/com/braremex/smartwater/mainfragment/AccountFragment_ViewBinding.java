/*
 * Connects an AccountFragment to the views of its layout and later disconnects it. The constructor
 * looks up each required view under source and stores thirteen of them in the fragment's fields.
 * It gives eighteen views a debouncing click listener that forwards to target.viewclick, and keeps
 * each of those views in its own field so that unbind can detach the listener. unbind may run only
 * once after construction: it clears the fragment's fields, then removes every listener and drops
 * the view references.
 */
package com.braremex.smartwater.mainfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.AccountPrenference;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The target field holds the fragment only between construction and unbind; once it is null, the
 * binding has already been cleared.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Each view... field keeps one view that got a click listener, so unbind can reset that listener
   * to null; all eighteen are set in the constructor and are null again after unbind.
   */
  private View view2131820860;

  private View view2131820861;

  private View view2131820889;

  private View view2131820895;

  private View view2131820885;

  private View view2131820893;

  private View view2131820892;

  private View view2131820867;

  private View view2131820891;

  private View view2131820887;

  private View view2131820888;

  private View view2131820878;

  private View view2131820882;

  private View view2131820894;

  private View view2131820880;

  private View view2131820866;

  private View view2131820886;

  private View view2131820890;

  /**
   * Must run on the main thread, as the annotation states; BaseFragment reaches it through
   * ButterKnife.bind with its inflated layout as source. A missing id makes findRequiredView
   * throw, with the quoted field or method text in the message, so the layout must contain every
   * id used below.
   */
  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // mItem1 is found but not cast, so it stays a plain View and no type check runs.
    target.mItem1 = Utils.findRequiredView(source, R.id.item1, "field 'mItem1'");
    // A view that is both a field and a click target is looked up once as a View, then castView
    // checks its class; a layout element of another class throws here, naming the field, instead
    // of failing later.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'viewclick'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", TextView.class);
    view2131820860 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a quick double tap reaches viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same viewclick with the clicked view, so the fragment must tell
        // the eighteen targets apart by the view's id.
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tt_settings_iv, "field 'mSetting' and method 'viewclick'");
    target.mSetting = Utils.castView(view, R.id.mine_tt_settings_iv, "field 'mSetting'", ImageView.class);
    view2131820861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // These are display-only views: findRequiredViewAsType does the lookup and the cast in one
    // call, and no listener is attached.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPlus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'mPlus'", TextView.class);
    target.mLevelName = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'mLevelName'", TextView.class);
    target.mIntergral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'mIntergral'", TextView.class);
    target.mCollectName = Utils.findRequiredViewAsType(source, R.id.collect_name, "field 'mCollectName'", TextView.class);
    target.mCouponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'mCouponName'", TextView.class);
    target.mWaterName = Utils.findRequiredViewAsType(source, R.id.water, "field 'mWaterName'", TextView.class);
    target.mBalanceName = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalanceName'", TextView.class);
    // The element at img_head must be a CircleImageView from the hdodenhof library, or the cast
    // check throws.
    target.mCircle = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mCircle'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ziti, "field 'mZiti' and method 'viewclick'");
    // mZiti is cast to the app's AccountPrenference widget, and the click listener is attached to
    // that same view.
    target.mZiti = Utils.castView(view, R.id.ziti, "field 'mZiti'", AccountPrenference.class);
    view2131820889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // From here on the views are only click targets: the fragment gets no field for them and sees
    // them only as the View passed to viewclick.
    view = Utils.findRequiredView(source, R.id.help, "method 'viewclick'");
    view2131820895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member, "method 'viewclick'");
    view2131820885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "method 'viewclick'");
    view2131820893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopcompany, "method 'viewclick'");
    view2131820892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_center, "method 'viewclick'");
    view2131820867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "method 'viewclick'");
    view2131820891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_recoder, "method 'viewclick'");
    view2131820887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_recoder, "method 'viewclick'");
    view2131820888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon, "method 'viewclick'");
    view2131820878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "method 'viewclick'");
    view2131820882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoppingcar, "method 'viewclick'");
    view2131820894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_re, "method 'viewclick'");
    view2131820880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.persion, "method 'viewclick'");
    view2131820866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.duihuan, "method 'viewclick'");
    view2131820886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycard, "method 'viewclick'");
    view2131820890 = view;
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
    AccountFragment target = this.target;
    // A second call finds target null and throws instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first so the binding no longer refers to the fragment; the local copy
    // is still used for the steps below.
    this.target = null;

    // After this, fragment code that reads these fields gets null, so any access after unbind must
    // check for it.
    target.mItem1 = null;
    target.mTitleBack = null;
    target.mSetting = null;
    target.mName = null;
    target.mPlus = null;
    target.mLevelName = null;
    target.mIntergral = null;
    target.mCollectName = null;
    target.mCouponName = null;
    target.mWaterName = null;
    target.mBalanceName = null;
    target.mCircle = null;
    target.mZiti = null;

    // Each anonymous listener captured the final target from the constructor; removing the
    // listeners stops the views from keeping the fragment reachable.
    view2131820860.setOnClickListener(null);
    view2131820860 = null;
    view2131820861.setOnClickListener(null);
    view2131820861 = null;
    view2131820889.setOnClickListener(null);
    view2131820889 = null;
    view2131820895.setOnClickListener(null);
    view2131820895 = null;
    view2131820885.setOnClickListener(null);
    view2131820885 = null;
    view2131820893.setOnClickListener(null);
    view2131820893 = null;
    view2131820892.setOnClickListener(null);
    view2131820892 = null;
    view2131820867.setOnClickListener(null);
    view2131820867 = null;
    view2131820891.setOnClickListener(null);
    view2131820891 = null;
    view2131820887.setOnClickListener(null);
    view2131820887 = null;
    view2131820888.setOnClickListener(null);
    view2131820888 = null;
    view2131820878.setOnClickListener(null);
    view2131820878 = null;
    view2131820882.setOnClickListener(null);
    view2131820882 = null;
    view2131820894.setOnClickListener(null);
    view2131820894 = null;
    view2131820880.setOnClickListener(null);
    view2131820880 = null;
    view2131820866.setOnClickListener(null);
    view2131820866 = null;
    view2131820886.setOnClickListener(null);
    view2131820886 = null;
    view2131820890.setOnClickListener(null);
    view2131820890 = null;
  }
}
