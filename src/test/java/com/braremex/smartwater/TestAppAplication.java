package com.braremex.smartwater;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric creates this in place of AppAplication (its "Test" + name rule), so that the backend stand-in is up
 * and set as the app's server before the app sends its first request, and each test starts with clicks open.
 */
public class TestAppAplication extends AppAplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        TestSupport.BACKEND.url();
        TestSupport.clickable();
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Waits for the requests still on their way, so that their answers are posted to this test's main looper,
     * which Robolectric then empties, and not to the next test's.
     */
    @Override
    public void afterTest(Method method) {
        try {
            TestSupport.requestsDone();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
