/*
 * Drives the app's web screens through choosing a picture under Robolectric, answering each
 * started-for-result intent and each permission request by hand. The helpers run in a fixed order.
 * A page's JS call makes the screen start a request. answer() or crop() then takes that request,
 * returns RESULT_OK and idles the main looper. The test finally reads url(screen) for the
 * javascript:setFile call. The order and address pages get a local DCIM path, while the logistics
 * page uploads to BACKEND and gets the uploaded uri, so its checks poll instead of idling.
 */
package com.braremex.smartwater.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.AddressWebViewActivity;
import com.braremex.smartwater.activity.LogOrderWebActivity;
import com.braremex.smartwater.activity.OrderWebViewActivity;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.braremex.smartwater.share.WaterShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static com.braremex.smartwater.web.WebPagesTest.js;
import static com.braremex.smartwater.web.WebPagesTest.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture for a page: the system's gallery, camera and crop, played by the test, then setFile on the page. */
@RunWith(RobolectricTestRunner.class)
public class WebPicturesTest {

    /** A picture file as the gallery holds it. */
    public static File picture(String name) throws Exception {
        // Kept in the app's cache directory; FileOutputStream truncates, so a second call with the
        // same name replaces the earlier picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the screen's last request for a result as the system app would. */
    public static Intent answer(Activity screen, Intent data) {
        // Unlike peek, getNext removes the request, so each request is answered once; with none
        // pending this is null and the next line throws.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // receiveResult finds the request code by matching this intent, so onActivityResult sees
        // the code the screen started with.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Runs whatever the result posted to the main thread, so callers can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
        // Handed back so the caller can check which system app was asked for.
        return request.intent;
    }

    /** The crop app: writes the cropped picture where it was asked to and answers. */
    private static Intent crop(Activity screen) throws Exception {
        // Peek leaves the request queued, so answer() below takes and answers this same request.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", request.getAction());
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result is an empty intent, so the screen must read the picture from the
        // EXTRA_OUTPUT path it chose. REPLACE_EXISTING lets the gallery and camera runs reuse one
        // output path.
        Files.copy(picture("cropped.png").toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return answer(screen, new Intent());
    }

    /** The camera: hands back its picture as the "data" extra. */
    private static Intent camera() {
        // Android's image capture hands back a small Bitmap under "data" when no EXTRA_OUTPUT is
        // given, and this extra mimics that.
        return new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    /** Taps the item of that text in the choice sheet (SingleSelectDialog) on screen. */
    public static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each child of the list is cast to TextView, so the sheet's rows must be plain text
        // views.
        ViewGroup items = (ViewGroup) dialog.findViewById(R.id.single_select_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                // Idled so the request started by the click is queued before the caller's answer()
                // takes it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row's text matches, and it names the missing choice in the failure.
        throw new AssertionError("no choice " + text);
    }

    /** choosePicture (gallery, crop) and chooseCamera (camera, crop) hand the page the saved file's path. */
    private static void galleryAndCamera(Activity screen) throws Exception {
        // Both pages save into this DCIM folder. The asserts expect picture.png for the gallery
        // and camear.png for the camera.
        String dcim = Environment.getExternalStorageDirectory() + "/DCIM/";
        js(screen, "choosePicture");
        // The pick request gets a file uri back; the screen then asks for a crop, which crop()
        // plays.
        assertEquals(Intent.ACTION_PICK, answer(screen, new Intent().setData(Uri.fromFile(picture("g.png")))).getAction());
        crop(screen);
        assertEquals("javascript:setFile('" + dcim + "picture.png')", url(screen));
        // Checked both ways: the page is told the path, and a non-empty file really exists there.
        assertTrue(new File(dcim + "picture.png").length() > 0);

        js(screen, "chooseCamera");
        // The camera returns only the Bitmap extra; the crop that follows writes the picture that
        // gets saved.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(screen, camera()).getAction());
        crop(screen);
        assertEquals("javascript:setFile('" + dcim + "camear.png')", url(screen));
        assertTrue(new File(dcim + "camear.png").length() > 0);
    }

    @Test
    public void orderPageGetsThePicturesPath() throws Exception {
        // setup() takes the activity through create, start, resume and visible before js() is
        // called; neither page test logs in or grants permissions.
        galleryAndCamera(Robolectric.buildActivity(OrderWebViewActivity.class).setup().get());
    }

    @Test
    public void addressPageGetsThePicturesPath() throws Exception {
        galleryAndCamera(Robolectric.buildActivity(AddressWebViewActivity.class).setup().get());
    }

    /** showSelectDialog: gallery (picture library) or camera and crop, uploaded; the page gets the uploaded uri. */
    @Test
    public void logisticsPageUploadsThePicture() throws Exception {
        login(phone());
        // Granted up front, so showSelectDialog skips the permission requests that
        // refusedPermissionsShowTheirToasts exercises.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        LogOrderWebActivity screen = Robolectric.buildActivity(LogOrderWebActivity.class).setup().get();
        File picked = picture("picked.png");
        js(screen, "showSelectDialog");
        choose("相册");
        // This gallery request is GET_CONTENT and its answer is not cropped, so the uploaded bytes
        // must equal the picked file's bytes.
        assertEquals(Intent.ACTION_GET_CONTENT, answer(screen, new Intent().setData(Uri.fromFile(picked))).getAction());
        // The upload and its setFile arrive after answer() has idled the looper, so the test polls
        // the URL.
        waitUntil(() -> url(screen).startsWith("javascript:setFile"));
        // The regex keeps what sits between the quotes: javascript:setFile('upload/3f9a.png')
        // leaves upload/3f9a.png.
        String uri = url(screen).replaceAll("javascript:setFile\\('(.*)'\\)", "$1");
        assertArrayEquals(Files.readAllBytes(picked.toPath()), BACKEND.file(uri));

        js(screen, "showSelectDialog");
        choose("相机");
        answer(screen, camera());
        crop(screen);
        // Waits for a setFile whose argument differs from the first upload, which means the camera
        // picture's upload has landed.
        waitUntil(() -> !url(screen).contains(uri));
        assertTrue(BACKEND.file(url(screen).replaceAll("javascript:setFile\\('(.*)'\\)", "$1")).length > 0);
    }

    /** Asked for the camera, then the second permission: each refusal shows its toast and opens no chooser. */
    private static void refusals(Activity screen, String second) {
        // The first request must be for the camera; the second permission is asked for only after
        // the camera result comes back granted.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The system dialog is skipped, and its denial is fed straight in with the camera request
        // code.
        screen.onRequestPermissionsResult(Constant.REQ_PERM_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请至权限中心打开本应用的相机访问权限", ShadowToast.getTextOfLatestToast());

        // Granted in the shadow as well, so the application's permission state matches the granted
        // result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(Constant.REQ_PERM_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(second, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.onRequestPermissionsResult(Constant.REQ_PERM_EXTERNAL_STORAGE, new String[]{second}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请至权限中心打开本应用的文件读写权限", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown at all, so neither refusal opened the choice sheet.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The grant belongs to the application and would carry into the next screen of this test,
        // which must again start by asking for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
    }

    /** The logistics page's picture upload and a note's picture chooser, with the permissions refused. */
    @Test
    public void refusedPermissionsShowTheirToasts() throws Exception {
        // Neither logged in nor granted anything, so the screen's first request is for the camera.
        LogOrderWebActivity screen = Robolectric.buildActivity(LogOrderWebActivity.class).setup().get();
        js(screen, "showSelectDialog");
        refusals(screen, Manifest.permission.READ_EXTERNAL_STORAGE);

        WaterShareActivity note = Robolectric.buildActivity(WaterShareActivity.class).setup().get();
        ((GridView) note.findViewById(R.id.gw)).performItemClick(null, 0, 0);
        // The note screen's chooser opens from the grid's first cell, and its second request is
        // for write storage rather than read.
        refusals(note, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
