package com.braremex.smartwater.login;

import android.app.Activity;

import org.robolectric.shadows.ShadowToast;

import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.type;

/** Submitting the sign-in forms as a person would, and reading the toast shown. */
final class Forms {

    private Forms() {
    }

    /** Clicks the view and waits until a toast shown after the click says the text. */
    static void clickFor(Activity activity, int id, final String toast) throws Exception {
        ShadowToast.reset();
        click(activity, id);
        toast(toast);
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
