/*
 * Exercises the map tab under Robolectric with a simulated GPS position and granted location
 * permissions; before each test the main screen is started, the map radio button tapped and the
 * info panel awaited. The tests check that the map centres on the position and the panel shows the
 * nearest equipment, that tapping another marker selects it for navigation, and that a drag and
 * the location button move the centre. They also check that the help dialog and customer service
 * open, and that scanning asks for camera and then storage permission before starting the scanner.
 * Marker taps are computed from Web Mercator geometry, and touches are dispatched by hand with the
 * main looper idled after each.
 */
package com.braremex.smartwater.tabs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.mainfragment.QrCodeFragment;
import com.braremex.smartwater.qrcode.google.zxing.activity.CaptureActivity;
import com.braremex.smartwater.setting.KefuActivity;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map tab: equipment near the phone's fix, help, customer service, navigation and the scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MapTabTest {

    /** A fix 100 m or so north-east of equipment 40; equipment 41 lies 1.8 km to the south. */
    private static final double LAT = 22.5340, LNG = 113.9290;

    /**
     * Set in openMapTab before every test; view reads its lookups from map's view.
     */
    private ViewPagerMainActivity main;
    private QrCodeFragment map;

    @Before
    public void openMapTab() throws Exception {
        BACKEND.url();
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and the position is simulated before Tabs.main
        // builds the screen, so a location is already there when the map tab first shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        main = Tabs.main();
        map = Tabs.tap(main, R.id.rb_qr, QrCodeFragment.class);
        // The tests read address, area and distance from this panel only after it has become
        // visible.
        waitUntil(() -> view(R.id.rel).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fixCentresTheMapNearestIsShownTapSelectsLocationRecentresAndNavigationUsesTheEquipment()
            throws Exception {
        MapView mapView = (MapView) view(R.id.map);
        LatLng centre = mapView.getMap().getMapCenter();
        // The centre must equal the simulated latitude and longitude to within 1e-9 degrees.
        assertEquals(LAT, centre.getLatitude(), 1e-9);
        assertEquals(LNG, centre.getLongitude(), 1e-9);
        assertEquals("广东省深圳市南山区科技园南区1栋", text(map.getView(), R.id.qrode_address));
        assertEquals("南山区", text(map.getView(), R.id.area));
        // The distance must be digits, a point, exactly two decimals and the metre suffix; on a
        // mismatch the failure message shows the actual text.
        assertTrue(text(map.getView(), R.id.distance), text(map.getView(), R.id.distance).matches("\\d+\\.\\d\\d米"));

        // Tap equipment 41's marker (Web Mercator at zoom 15, its icon standing on its point).
        double size = 256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, 15);
        // size is the world width in pixels at zoom 15, which is 256 × density × 2^15, or
        // 8,388,608 px at density 1; the 0.0075° longitude gap is then 0.0075/360 of that, about
        // 175 px right of centre.
        float x = mapView.getWidth() / 2f + (float) ((113.9365 - LNG) / 360 * size);
        // Screen y grows southwards, so the start's Mercator y minus the target's gives a downward
        // offset, about 426 px at density 1; 5 px are taken off so the touch lands on the icon
        // above its point.
        float y = mapView.getHeight() / 2f + (float) ((mercator(LAT) - mercator(22.5171)) * size) - 5;
        // A down and an up at one point with no move between them make a tap on the marker.
        touch(mapView, MotionEvent.ACTION_DOWN, x, y);
        touch(mapView, MotionEvent.ACTION_UP, x, y);
        // Selecting equipment 41 replaces the address in the panel.
        assertEquals("广东省深圳市南山区海岸城西座", text(map.getView(), R.id.qrode_address));
        // No map app: a toast. With Baidu Map: directions to the selected equipment's own point.
        click(map.getView(), R.id.dingwei);
        // With no map app installed, the navigation button only shows a toast.
        assertEquals("地图未安装", ShadowToast.getTextOfLatestToast());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registering a package under that name in the shadow package manager makes the map app
        // look installed.
        shadowOf(main.getPackageManager()).installPackage(baidu);
        click(map.getView(), R.id.dingwei);
        Intent nav = shadowOf(main).getNextStartedActivity();
        // The directions URI carries the selected equipment's coordinates, not the simulated
        // position.
        assertTrue(nav.getDataString(), nav.getDataString().contains("latlng:22.5171,113.9365"));

        // Drag the map away, then "location" brings it back to the fix.
        touch(mapView, MotionEvent.ACTION_DOWN, 100, 100);
        // Moving 100 px right and 150 px down from the down point makes a drag.
        touch(mapView, MotionEvent.ACTION_MOVE, 200, 250);
        touch(mapView, MotionEvent.ACTION_UP, 200, 250);
        // An exact comparison: the drag must have moved the centre's latitude at all.
        assertTrue(mapView.getMap().getMapCenter().getLatitude() != LAT);
        click(map.getView(), R.id.location);
        assertEquals(LAT, mapView.getMap().getMapCenter().getLatitude(), 1e-9);

    }

    @Test
    public void helpShowsTheAgreementAndKefuOpensCustomerService() throws Exception {
        ((com.braremex.smartwater.widget.EnjoyshopToolBar) view(R.id.toolbar)).getRightButton().performClick();
        // The toolbar's right button shows a dialog, and the latest dialog is taken to be help.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The help text arrives after the dialog shows, so the test polls for it.
        waitUntil(() -> ((TextView) help.findViewById(R.id.help)).getText().toString()
                .contains("找到附近的取水机"));
        click(map.getView(), R.id.kefu);
        started(KefuActivity.class);
    }

    @Test
    public void scanAsksForCameraThenStorageThenOpensTheScanner() throws Exception {
        // Denying the first request (camera) ends in a toast and starts no scanner.
        click(map.getView(), R.id.btn_qrcode);
        answer(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        assertEquals("请至权限中心打开本应用的相机访问权限", ShadowToast.getTextOfLatestToast());
        click(map.getView(), R.id.btn_qrcode);
        // Granting the camera brings a storage request, and only once that is granted is the
        // scanner started for a result.
        answer(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        answer(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
    }

    /** Plays the system's permission prompt for the last request, which must be for this permission. */
    private void answer(String permission, int result) {
        // Only the first entry of the request is compared with the expected permission.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A granted answer is also recorded in the shadow application, so later permission
            // checks by the app pass.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // The system's answer ends the pending request (Activity.dispatchRequestPermissionsResult).
        ReflectionHelpers.setField(main, "mHasCurrentPermissionsRequest", false);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Idling runs whatever the result handling posted to the main thread before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Web Mercator y as a fraction of world height: ln((1+sin φ)/(1−sin φ))/(4π), the same as
     * ln(tan(π/4+φ/2))/(2π), which is 0 at the equator and grows northwards.
     */
    private static double mercator(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time and meta state is 0; idling after each event lets gesture
        // work posted to the main thread run before the next event arrives.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        // Returns null if the fragment's layout has no view with that id.
        return map.getView().findViewById(id);
    }
}
