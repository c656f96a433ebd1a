package com.braremex.smartwater;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in, started once and set as the app's server, and the waits that let
 * the app's answers arrive on the main thread.
 */
public final class TestSupport {

    public static final Backend BACKEND = startBackend();

    /** The login password of the members that {@link #login} makes. */
    public static final String PASSWORD = "abc123";

    private TestSupport() {
    }

    private static Backend startBackend() {
        Backend backend = Backend.start();
        System.setProperty("smartwater.api", backend.url());
        return backend;
    }

    /** Runs the main looper until the condition holds (the backend answers on OkHttp's threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Makes a member with that phone in the backend and logs in through the app's login screen, as a person
     * would; the login screen's next screen is left unstarted.
     */
    public static void login(String phone) throws Exception {
        BACKEND.addMember(phone, PASSWORD);
        clickable();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etxt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.etxt_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> AppAplication.getInstance().isLogin());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * ButterKnife lets one click through per turn of the main looper (a static flag that a posted task opens
     * again); a test that ended right after a click leaves it shut for the next test, so it is opened here, as
     * in a new process.
     */
    public static void clickable() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The next activity that the app started, checked to be of the given type and created as Android would. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
