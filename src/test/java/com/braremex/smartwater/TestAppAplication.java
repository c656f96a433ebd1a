package com.braremex.smartwater;

/**
 * Robolectric creates this in place of AppAplication (its "Test" + name rule), so that the backend stand-in is up
 * and set as the app's server before the app sends its first request, and each test starts with clicks open.
 */
public class TestAppAplication extends AppAplication {

    @Override
    public void onCreate() {
        TestSupport.BACKEND.url();
        TestSupport.clickable();
        super.onCreate();
    }
}
