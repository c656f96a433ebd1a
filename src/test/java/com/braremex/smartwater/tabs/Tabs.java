package com.braremex.smartwater.tabs;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.ShopWebViewActivity;

import org.robolectric.Robolectric;

import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as the tab tests reach it: started, then one tab tapped. */
final class Tabs {

    private Tabs() {
    }

    static ViewPagerMainActivity main() {
        ViewPagerMainActivity main = Robolectric.buildActivity(ViewPagerMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the tab's radio button and answers the fragment it shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tap(ViewPagerMainActivity main, int tab, Class<T> type) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl && !f.isHidden() && type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The shown TextView under root with exactly this text, or null. */
    static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with exactly this text, through its nearest clickable ancestor; false if none. */
    static boolean tapText(View root, String text) {
        for (View v = find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /** Waits until the view shows that text, then taps it. */
    static void tapWhenShown(View root, String text) throws Exception {
        waitUntil(() -> tapText(root, text));
    }

    /** The page that the next started ShopWebViewActivity loads. */
    static String shopPage() {
        ShopWebViewActivity page = started(ShopWebViewActivity.class);
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
