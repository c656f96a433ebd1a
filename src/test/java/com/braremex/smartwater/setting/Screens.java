package com.braremex.smartwater.setting;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.user;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the settings, help and membership screens share. */
final class Screens {

    private Screens() {
    }

    /** Logs in and opens the main screen on its account tab, once the member is loaded. */
    static ViewPagerMainActivity account(String phone) throws Exception {
        login(phone);
        return account();
    }

    /** The main screen on its account tab for the member logged in, once the member is loaded. */
    static ViewPagerMainActivity account() throws Exception {
        ViewPagerMainActivity main = Robolectric.buildActivity(ViewPagerMainActivity.class).setup().get();
        waitUntil(() -> user().isLoad());
        click(main, R.id.rb_order);
        return main;
    }

    /** Taps the view and answers the screen that the tap started, created. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return started(type);
    }

    /** Hands the result that the called screen finished with back to its caller, as Android does. */
    static void answer(Activity caller, Activity called) {
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(),
                shadowOf(called).getResultIntent());
    }

    /** Taps a row of the choice sheet shown (SingleSelectDialog). */
    static void choose(int which) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.single_select_list)).getChildAt(which).performClick();
    }
}
