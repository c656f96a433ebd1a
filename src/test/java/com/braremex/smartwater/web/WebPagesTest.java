/*
 * Checks the app's WebView screens under Robolectric: which asset page each screen loads for the
 * extras it is started with, and what its JavaScript interface named "android" does when the page
 * calls it. Screens are either built from an intent or reached by tapping a native button. The
 * loaded URL is read from the shadow WebView, and the page's asset file must exist under
 * src/main/assets. Bridge methods are found by reflection and invoked by name and argument count,
 * on the main thread or, for the picture pickers, on a separate looper thread, and the main looper
 * is idled afterwards so posted work runs before the assertions.
 */
package com.braremex.smartwater.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.AddressWebViewActivity;
import com.braremex.smartwater.activity.CollectionWebActivity;
import com.braremex.smartwater.activity.CouponWebActivity;
import com.braremex.smartwater.activity.LogOrderWebActivity;
import com.braremex.smartwater.activity.OrderWebViewActivity;
import com.braremex.smartwater.activity.ShopHouseWebViewActivity;
import com.braremex.smartwater.activity.ShopPackWebviewActivity;
import com.braremex.smartwater.activity.ShopWebViewActivity;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.bean.Banner;
import com.braremex.smartwater.bean.HotGoodsBean;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.my.IntegralActivity;
import com.braremex.smartwater.my.MoneyCardActivity;
import com.braremex.smartwater.qrcode.google.zxing.activity.BuyWaterActivity;
import com.braremex.smartwater.setting.KefuActivity;
import com.braremex.smartwater.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.type;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web-page screens: each loads its own local page, and the page's calls into the app (the "android" bridge). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The page that the screen's WebView loaded last (a "javascript:" call counts as a load). */
    public static String url(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Plays the page: calls the screen's bridge method of that name, as window.android.name(args) does. */
    public static Object js(Activity screen, String name, Object... args) throws Exception {
        // Idling runs what the bridge method posted to the main thread, such as toasts or activity
        // starts, before the caller asserts.
        Object result = call(screen, name, args);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static Object call(Activity screen, String name, Object... args) throws Exception {
        // The object registered under "android" through addJavascriptInterface is the one the
        // page's window.android calls reach.
        Object bridge = shadowOf((WebView) screen.findViewById(R.id.webview)).getJavascriptInterface("android");
        // Matching goes by name and argument count only, so the first public method with that
        // arity is taken; the arguments must fit its parameter types, and reflection unboxes
        // Integer for an int parameter.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                return m.invoke(bridge, args);
            }
        }
        // With no match the test fails instead of calling nothing.
        throw new AssertionError(screen.getClass().getSimpleName() + " has no bridge method " + name);
    }

    /** As js, but called where a device calls it: on the WebView's own bridge thread (a looper thread), not the main one. */
    private static void jsOffMain(Activity screen, String name) throws Throwable {
        // A fresh looper thread per call stands in for the WebView's bridge thread; finally quits
        // it even when the call throws.
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        FutureTask<Object> task = new FutureTask<>(() -> call(screen, name));
        new Handler(bridge.getLooper()).post(task);
        try {
            // get blocks the test thread until the handler thread has run the call, so the call
            // has returned before the main looper is idled.
            task.get();
        } catch (ExecutionException e) {
            // Peels off the ExecutionException from the future and the InvocationTargetException
            // from Method.invoke, so the test sees the bridge method's own exception.
            throw e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
        } finally {
            bridge.quit();
        }
        // Work the bridge method posted to the main thread runs only here, after the background
        // call has returned.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T build(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // extras alternate String key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException; e.g. ("type", 4, "shop", banner) puts an int extra and
        // then a Serializable one.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else if (extras[i + 1] instanceof String) {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            } else {
                // A value that is neither Integer nor String must be Serializable, or this cast
                // throws ClassCastException.
                intent.putExtra((String) extras[i], (java.io.Serializable) extras[i + 1]);
            }
        }
        // setup runs create, start, postCreate, resume and visible, so the screen has loaded its
        // page before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertPage(String expected, Activity screen) {
        String url = url(screen);
        assertEquals(expected, url);
        String file = url.substring("file:///android_asset/".length()).replaceAll("\\?.*", "");
        assertTrue(file + " missing", new File("src/main/assets", file).isFile());
    }

    /** The web screen that a tap starts, created. */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        // Idling lets the click's work run before started looks for the new screen.
        shadowOf(Looper.getMainLooper()).idle();
        return started(type);
    }

    @Test
    public void eachScreenLoadsItsOwnPageWithItsParameters() throws Exception {
        login(phone());
        ViewPagerMainActivity main = Robolectric.buildActivity(ViewPagerMainActivity.class).setup().get();
        // Every button tapped below is looked up in main once the order tab is showing.
        main.findViewById(R.id.rb_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String html = "file:///android_asset/html/";
        assertPage(html + "coupon.html", tap(main, R.id.coupon, CouponWebActivity.class));
        assertPage(html + "collection.html", tap(main, R.id.collection, CollectionWebActivity.class));
        assertPage(html + "order.html", tap(main, R.id.buy_recoder, OrderWebViewActivity.class));
        assertPage(html + "logistics-order.html", tap(main, R.id.get_recoder, LogOrderWebActivity.class));
        assertPage(html + "shopHouse.html", tap(main, R.id.shopcompany, ShopHouseWebViewActivity.class));
        assertPage(html + "address_list.html", tap(main, R.id.address, AddressWebViewActivity.class));
        assertPage(html + "shopcar.html", tap(main, R.id.shoppingcar, ShopPackWebviewActivity.class));
        WebViewActivity writeOff = tap(main, R.id.ziti, WebViewActivity.class);
        assertPage(html + "writeOff.html", writeOff);
        // The write-off page hides the native toolbar, while the activity page below keeps it.
        assertEquals(View.GONE, writeOff.findViewById(R.id.toolbar).getVisibility());

        // One WebViewActivity loads commonText.html with a type that depends on where it was
        // started: 0 from login, 1 from settings and 2 from the water-buying help.
        assertPage(html + "commonText.html?type=0", tap(build(LoginActivity.class), R.id.text_bottom, WebViewActivity.class));
        assertPage(html + "commonText.html?type=1", tap(build(SettingActivity.class), R.id.about, WebViewActivity.class));
        assertPage(html + "commonText.html?type=2", tap(build(BuyWaterActivity.class), R.id.help, WebViewActivity.class));
        assertPage(html + "guizeText.html", tap(build(IntegralActivity.class), R.id.guize, WebViewActivity.class));
        // as the activity list (ActivityFrg) sends a row
        WebViewActivity activity = build(WebViewActivity.class, "idStr", "88", "type", 4);
        assertPage(html + "activityText.html?id=88", activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());

        // as the home page's banner, set meals and products, the points mall and a post's product send them
        Banner banner = new Banner();
        banner.setProductId("713675615341404160");
        banner.setCategoryId("409");
        // With type 2 and a Banner, the product id becomes id and the category id becomes cateId.
        assertPage(html + "commodity_detail.html?id=713675615341404160&cateId=409", build(ShopWebViewActivity.class, "type", 2, "shop", banner));
        // From the assertions below, the first constructor argument becomes id=7136, the second
        // cateId=410, and the last the video path used by type 6.
        ProductsBean product = new ProductsBean("7136", "410", "p.jpg", "纯净水", "29.80", "310", "video/v.mp4");
        assertPage(html + "commodity_detail_setMeal.html?id=7136", build(ShopWebViewActivity.class, "type", 3, "shop", product));
        assertPage(html + "setMeal_list.html", build(ShopWebViewActivity.class, "type", 4));
        // For type 5, the fourth, fifth and sixth constructor arguments come out as id, categoryId
        // and productId.
        HotGoodsBean goods = new HotGoodsBean("i.jpg", "杯子", "100", "55", "12", "66", "0");
        assertPage(html + "commodity_detail_integral.html?id=55&categoryId=12&productId=66", build(ShopWebViewActivity.class, "type", 5, "shop", goods));
        assertPage(html + "video.html?id=video/v.mp4", build(ShopWebViewActivity.class, "type", 6, "shop", product));
        // Type 7 takes both ids from String extras rather than from a bean.
        assertPage(html + "commodity_detail.html?id=9&cateId=409", build(ShopWebViewActivity.class, "type", 7, "idstr", "9", "catestr", "409"));
        // With no type extra, the screen loads the plain product detail with the product's
        // category.
        assertPage(html + "commodity_detail.html?id=7136&cateId=410", build(ShopWebViewActivity.class, "shop", product));
    }

    /** getToken, showInfoFromJs, titleBack and jumptoactivity (its arguments, if any) on one screen. */
    private static void commonBridge(Activity screen, Object... logoutArgs) throws Exception {
        String token = AppAplication.getInstance().getToken();
        // A logged-in user must hold a token, and getToken must hand that same string to the page.
        assertNotNull(token);
        assertEquals(token, js(screen, "getToken"));
        js(screen, "showInfoFromJs", "已加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        js(screen, "titleBack");
        // The screen is finished but still driven afterwards, so the logout call below still
        // reaches its bridge.
        assertTrue(screen.isFinishing());
        // Called with no arguments by default, or with ("", 0) for the order page; it must log the
        // user out and start login with CLEAR_TASK and NEW_TASK, which clears the back stack.
        js(screen, "jumptoactivity", logoutArgs);
        assertFalse(AppAplication.getInstance().isLogin());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static void customerService(Activity screen) throws Exception {
        js(screen, "jumptocustomer");
        assertEquals(KefuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bridgeOfTheTextPages() throws Exception {
        login(phone());
        // Type 1 is the about page that settings opens, built here for a logged-in user.
        commonBridge(build(WebViewActivity.class, "type", 1));
    }

    /** pushNativePageAndGoOrder(1): the pay password is set, then the order page opens; (2): the recharge. */
    @Test
    public void bridgeOfTheShopPages() throws Exception {
        // Every screen in this list is built with the same type 4 extra.
        Class<?>[] screens = {ShopHouseWebViewActivity.class, ShopPackWebviewActivity.class, CouponWebActivity.class,
                CollectionWebActivity.class, LogOrderWebActivity.class, ShopWebViewActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Class<?> type = screens[i];
            String phone = phone();
            // A new phone number and a new login for each screen, because commonBridge at the end
            // of each pass logs the user out.
            login(phone);
            @SuppressWarnings("unchecked")
            Activity screen = build((Class<Activity>) type, "type", 4);
            customerService(screen);
            // Value 2 is stored on the current user as the webview jump and opens the recharge
            // screen.
            js(screen, "pushNativePageAndGoOrder", 2);
            assertEquals(2, AppAplication.getInstance().getCurrentUser().getWebviewJump());
            started(MoneyCardActivity.class);
            // Value 1 opens password reset; finishing it with the code sent to this phone and a
            // new password leads on to the order page.
            js(screen, "pushNativePageAndGoOrder", 1);
            assertEquals(1, AppAplication.getInstance().getCurrentUser().getWebviewJump());
            FindPassActivity reset = started(FindPassActivity.class);
            click(reset, R.id.ac_reg_virifycode_tv);
            toast("验证码已发送至您的手机");
            // The code is read back from the backend stub for this phone number.
            type(reset, R.id.edittxt_code, BACKEND.lastCode(phone));
            type(reset, R.id.new_pwd, "654321");
            click(reset, R.id.find_ok);
            // The reset screen finishes only after the backend has answered, so the test polls.
            waitUntil(reset::isFinishing);
            assertPage("file:///android_asset/html/order.html", started(OrderWebViewActivity.class));
            commonBridge(screen);
        }
    }

    @Test
    public void bridgeOfTheOrderPage() throws Exception {
        login(phone());
        OrderWebViewActivity screen = build(OrderWebViewActivity.class);
        customerService(screen);
        // The order page handles the same two values in the other order, and no reset is completed
        // here.
        js(screen, "pushNativePageAndGoOrder", 1);
        assertEquals(1, AppAplication.getInstance().getCurrentUser().getWebviewJump());
        started(FindPassActivity.class);
        js(screen, "pushNativePageAndGoOrder", 2);
        assertEquals(2, AppAplication.getInstance().getCurrentUser().getWebviewJump());
        started(MoneyCardActivity.class);
        // On this page jumptoactivity takes a String and an int.
        commonBridge(screen, "", 0);
    }

    /** choosePicture and chooseCamera, called from the WebView's bridge thread, open the gallery and the camera. */
    @Test
    public void picturePickersFromTheBridgeThread() throws Throwable {
        for (Activity screen : new Activity[]{build(OrderWebViewActivity.class), build(AddressWebViewActivity.class)}) {
            // Any exception the method throws on the bridge thread reaches the test through
            // jsOffMain's rethrow.
            jsOffMain(screen, "choosePicture");
            // Both pickers start for a result, so their intents are read from the for-result
            // queue.
            assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
            jsOffMain(screen, "chooseCamera");
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        }
    }

    @Test
    public void bridgeOfTheAddressPage() throws Exception {
        login(phone());
        AddressWebViewActivity screen = build(AddressWebViewActivity.class);
        customerService(screen);
        commonBridge(screen);
    }
}
