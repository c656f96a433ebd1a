package com.braremex.smartwater.my;

import android.app.Activity;
import android.widget.AdapterView;

import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;

import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.user;
import static com.braremex.smartwater.TestSupport.waitUntil;

/** What the tests of the account screens share: the main screen's "my" tab after a login, grid taps, WeChat. */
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

    /** Taps the item of a grid or list (found by id in the view) as a finger would. */
    static void item(Activity activity, int id, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** Plays WeChat: its answer to the pay request reaches WXPayEntryActivity. */
    static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
    }
}
