package com.braremex.smartwater;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend stand-in and launches the app as the launcher does, printing
 * each screen reached and writing a picture of it under target/screens/. Not a test of its own (surefire's
 * default names leave it out); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int[] TABS = {R.id.rb_my, R.id.rb_mall, R.id.rb_qr, R.id.rb_shuiyou, R.id.rb_order};

    @Test
    public void start() throws Exception {
        File screens = new File(System.getProperty("build.dir", "target"), "screens");
        screens.mkdirs();
        ViewPagerMainActivity main = launch(screens);
        for (int tab : TABS) {
            main.findViewById(tab).performClick();
            loaded();
            show(main, main.getResources().getResourceEntryName(tab), screens);
        }
    }

    /**
     * Splash with its permissions granted, the countdown run, the guide on a first start, then the main screen.
     * Pictures go to the given folder, or nowhere when it is null.
     */
    static ViewPagerMainActivity launch(File screens) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", launcher);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show(splash, "splash", screens);
        TestSupport.waitUntil(() -> splash.isFinishing());
        GuideActivity guide = TestSupport.started(GuideActivity.class);
        show(guide, "guide", screens);
        guide.findViewById(R.id.guide_enter).performClick();
        ViewPagerMainActivity main = TestSupport.started(ViewPagerMainActivity.class);
        // The banner turns its pages on a real-time timer: held still on its first page for the pictures.
        SliderLayout banner = main.findViewById(R.id.slider);
        banner.stopAutoCycle();
        loaded();
        banner.setCurrentPosition(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(main, "main", screens);
        return main;
    }

    /**
     * Waits for the requests on their way, gives the picture loaders' threads a moment, then moves the clock on to
     * end the fade-ins; twice, as a loader hands its pictures on only after a delay on that clock.
     */
    private static void loaded() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            TestSupport.settled();
            Thread.sleep(500);
            TestSupport.settled();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static void show(Activity activity, String name, File screens) throws Exception {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + name + ")");
        if (screens == null) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
