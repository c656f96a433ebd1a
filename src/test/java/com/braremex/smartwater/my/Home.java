package com.braremex.smartwater.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the account screens share: the main screen's "my" tab after a login, and clicks. */
final class Home {

    private Home() {
    }

    /** Logs in and opens the main screen; returns once the "my" tab has loaded the member and the card. */
    static ViewPagerMainActivity open(String phone) throws Exception {
        login(phone);
        return main();
    }

    /** Opens the main screen for the member logged in; returns once the "my" tab has loaded the member and card. */
    static ViewPagerMainActivity main() throws Exception {
        ViewPagerMainActivity main = Robolectric.buildActivity(ViewPagerMainActivity.class).setup().get();
        final User user = user();
        waitUntil(() -> user.isLoad() && user.getCardNumber() != null);
        return main;
    }

    static User user() {
        return AppAplication.getInstance().getUser_2();
    }

    /** Taps the item of a grid or list (found by id in the view) as a finger would. */
    static void item(Activity activity, int id, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** The intent of the next activity started, checked to be of the given type (not created). */
    static Intent next(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view, then runs the main looper: ButterKnife ignores a tap until the looper has run after the last
     * one (its flag is static, so a test left without that run would stop the taps of the tests after it).
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a text field, then runs the main looper (as the next tap would come later). */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays WeChat: its answer to the pay request reaches WXPayEntryActivity. */
    static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
    }

    /** Waits for a toast with that text; then forgets the toasts shown, so the next wait needs a new one. */
    static void toast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }
}
