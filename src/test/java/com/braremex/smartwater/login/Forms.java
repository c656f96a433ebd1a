package com.braremex.smartwater.login;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Filling and submitting the sign-in forms as a person would, and reading the toast shown. */
final class Forms {

    private static int next = (int) (System.nanoTime() % 5000);

    private Forms() {
    }

    /** A phone number no other test uses (this issue's own range). */
    static synchronized String phone() {
        return String.format("1340004%04d", next++ % 10000);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes no second click before it has run). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and waits until the toast says the text. */
    static void clickFor(Activity activity, int id, final String toast) throws Exception {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        try {
            waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Runs a form's checks in order: an Integer is a field id whose text follows, a String is the toast that a
     * click on the button must then show.
     */
    static void refuses(Activity activity, int button, Object... steps) throws Exception {
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] instanceof Integer) {
                type(activity, (Integer) steps[i], (String) steps[++i]);
            } else {
                clickFor(activity, button, (String) steps[i]);
            }
        }
    }
}
