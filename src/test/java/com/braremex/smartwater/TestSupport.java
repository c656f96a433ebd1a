package com.braremex.smartwater;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.http.OkHttpHelper;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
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

    private static int next = (int) (System.nanoTime() % 1000000);

    private TestSupport() {
    }

    /** A phone number that no other test of the run uses (the backend keeps its members across tests). */
    public static synchronized String phone() {
        return String.format("1350%07d", next++ % 10000000);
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

    /** Waits for the app's requests still on their way; their answers are then posted to the main looper. */
    public static void requestsDone() throws InterruptedException {
        OkHttpClient client = ReflectionHelpers.getField(OkHttpHelper.getInstance(), "client");
        Dispatcher dispatcher = client.getDispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() > 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the app has no request on its way and has taken every answer. */
    public static void settled() throws InterruptedException {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            requestsDone();
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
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

    /** The intent of the next activity that the app started, checked to be of the given type (not created). */
    public static Intent next(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity that the app started, checked to be of the given type and created as Android would. */
    public static <T extends Activity> T started(Class<T> type) {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    public static User user() {
        return AppAplication.getInstance().getCurrentUser();
    }

    /** Taps the view as a finger would, then runs the main looper (as time passes before the next tap). */
    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        clickable();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a text field, then runs the main looper. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A step of a test. */
    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the server out of reach (a closed port of this machine), as with no network, until the app has its answers. */
    public static void offline(Step step) throws Exception {
        System.setProperty(OkHttpHelper.API_PROPERTY, "http://127.0.0.1:1");
        try {
            step.run();
            settled();
        } finally {
            System.setProperty(OkHttpHelper.API_PROPERTY, BACKEND.url());
        }
    }

    /** Runs the step with the server answering HTTP 500 at that path, until the app has its answers. */
    public static void serverError(String path, Step step) throws Exception {
        BACKEND.breakPath(path);
        try {
            step.run();
            settled();
        } finally {
            BACKEND.mendPath(path);
        }
    }

    /** Waits for a toast with that text; then forgets the toasts shown, so the next wait needs a new one. */
    public static void toast(String text) throws Exception {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
    }
}
