package com.braremex.smartwater.login;

import android.app.Activity;

import com.braremex.smartwater.TestSupport;
import com.braremex.smartwater.http.OkHttpHelper;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import static com.braremex.smartwater.TestSupport.BACKEND;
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

    /** Runs the step with every request answered by an empty body (which parses to null), until the app has its answers. */
    static void emptyReplies(TestSupport.Step step) throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        System.setProperty(OkHttpHelper.API_PROPERTY, "http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            step.run();
            TestSupport.settled();
        } finally {
            System.setProperty(OkHttpHelper.API_PROPERTY, BACKEND.url());
            empty.stop(0);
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
