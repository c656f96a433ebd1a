package com.braremex.smartwater.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.bean.User;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.braremex.smartwater.TestSupport.clickable;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the settings, help and membership screens share. */
final class Screens {

    private static int next = (int) (System.nanoTime() % 5000);

    private Screens() {
    }

    /** A phone number no other test uses (this issue's own range). */
    static synchronized String phone() {
        return String.format("1370007%04d", next++ % 10000);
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
        main.findViewById(R.id.rb_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static User user() {
        return AppAplication.getInstance().getUser_2();
    }

    /** Taps the view and answers the screen that the tap started, created. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return started(type);
    }

    /** Taps the view, the main looper run first as time passes between two taps. */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        clickable();
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void toast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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
