/*
 * Connects a PersonalInfoActivity to its layout. The constructor looks up five text views, the
 * head image and the delete button by id and stores them in the activity's fields. It then
 * attaches click handlers to seven views, and each handler forwards to the activity's viewclick.
 * The clickable views are also kept here so unbind can later detach their listeners and drop every
 * reference. After unbind this instance cannot be used again.
 */
package com.braremex.smartwater.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity until unbind; a null target means the bindings are already cleared.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Each view field below is kept only so unbind can remove the click listener set on it. The
   * display-only views such as mNikeName need no such field.
   */
  private View imgHeadView;

  private View deleteView;

  private View littleNameView;

  private View selectSexView;

  private View changeFashionView;

  private View changeBirthView;

  private View okView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the given
    // type, and the message names the field.
    target.mNikeName = Utils.findRequiredViewAsType(source, R.id.nike_name, "field 'mNikeName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mBirthDay = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthDay'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mFashion = Utils.findRequiredViewAsType(source, R.id.fashion, "field 'mFashion'", TextView.class);
    // img_head is both stored in mCircle and made clickable, so the view is fetched once, cast for
    // the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'mCircle' and method 'viewclick'");
    target.mCircle = Utils.castView(view, R.id.img_head, "field 'mCircle'", CircleImageView.class);
    imgHeadView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one was handled, so
    // rapid taps call viewclick once. Every listener passes the tapped view so viewclick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'viewclick'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // This view and the three after it are only click targets; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.little_name, "method 'viewclick'");
    littleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_sex, "method 'viewclick'");
    selectSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_fashion, "method 'viewclick'");
    changeFashionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_birth, "method 'viewclick'");
    changeBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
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
    PersonalInfoActivity target = this.target;
    // A second unbind call ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNikeName = null;
    target.mSex = null;
    target.mBirthDay = null;
    target.mPhone = null;
    target.mFashion = null;
    target.mCircle = null;
    target.mDelete = null;

    // Listeners are removed so the views no longer call into the cleared activity.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    littleNameView.setOnClickListener(null);
    littleNameView = null;
    selectSexView.setOnClickListener(null);
    selectSexView = null;
    changeFashionView.setOnClickListener(null);
    changeFashionView = null;
    changeBirthView.setOnClickListener(null);
    changeBirthView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
