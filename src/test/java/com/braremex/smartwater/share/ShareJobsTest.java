/*
 * Tests posting a note from WaterShareActivity and each button of the share popup that a product
 * page opens. Pictures and videos go in through the grid's add cell, the chooser sheet, and a
 * ClipData handed back as the picker's result. post() then fills in the text, taps publish and
 * returns the post that BACKEND stored. The WeChat API held in a static field of WeiXinRegester is
 * swapped for a proxy that records each request, and the @After method clears that field again.
 * Uploaded bytes are compared with the files BACKEND serves.
 */
package com.braremex.smartwater.share;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.ShopWebViewActivity;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.weixin.WeiXinRegester;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static com.braremex.smartwater.web.WebPagesTest.js;
import static com.braremex.smartwater.web.WebPicturesTest.answer;
import static com.braremex.smartwater.web.WebPicturesTest.choose;
import static com.braremex.smartwater.web.WebPicturesTest.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a note (WaterShareActivity) and the share popup of a product page (BasePopupWindow). */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Depth-first search that checks the view itself before its children, in order, and returns
     * the first view of that type, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the grid cell at that position (the cell after the last picture adds more). */
    private static void tapCell(WaterShareActivity screen, int position) {
        ((GridView) screen.findViewById(R.id.gw)).performItemClick(null, position, position);
        // Idling the main looper lets the work posted by the click, such as a dialog or a started
        // screen, run before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the files in the chooser's choice (相册 or 视频), as the system picker hands them back. */
    private static void pick(WaterShareActivity screen, String choice, File... files) {
        // The add cell is always the last one, so its position is the adapter's count minus one;
        // with two pictures that is 2.
        tapCell(screen, ((GridView) screen.findViewById(R.id.gw)).getAdapter().getCount() - 1);
        choose(choice);
        // The first file makes the ClipData and the rest are added as items, giving the
        // multi-select shape of a picker result.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        answer(screen, data);
    }

    private static Model.Post post(WaterShareActivity screen, String text) throws Exception {
        // The count is taken before publishing, so the wait can tell the new post apart from
        // earlier ones.
        int before = BACKEND.posts().size();
        ((EditText) screen.findViewById(R.id.edit)).setText(text);
        screen.findViewById(R.id.notice).performClick();
        // Posting answers asynchronously, so the wait needs both the post on BACKEND and the
        // success toast.
        waitUntil(() -> BACKEND.posts().size() > before && "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest post is the last one that BACKEND added.
        return BACKEND.posts().get(BACKEND.posts().size() - 1);
    }

    @Test
    public void noteWithPicturesIsPostedFromTheCommunityTab() throws Exception {
        login(phone());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewPagerMainActivity main = Robolectric.buildActivity(ViewPagerMainActivity.class).setup().get();
        // The community tab's add button opens the note screen; the looper is idled first so that
        // the tab's fragment is in place.
        main.findViewById(R.id.rb_shuiyou).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.add_btn).performClick();
        WaterShareActivity screen = started(WaterShareActivity.class);
        // With no product passed in, the product card stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.llItem).getVisibility());

        File first = picture("first.png");
        File second = picture("second.png");
        // Three bytes are appended so the two pictures differ, letting the byte checks below tell
        // which upload is which.
        Files.write(second.toPath(), new byte[]{1, 2, 3}, java.nio.file.StandardOpenOption.APPEND);
        pick(screen, "相册", first);
        pick(screen, "相册", second);
        // With two pictures the grid is picture 0, picture 1, then the add cell. Tapping position
        // 1 opens the preview on the second of its two pages.
        tapCell(screen, 1);
        ViewPager preview = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, preview.getAdapter().getCount());
        assertEquals(1, preview.getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();

        Model.Post post = post(screen, "水很甜");
        assertEquals("水很甜", post.title);
        // Pictures post with uploadType 0; the video note in the popup test posts with 1.
        assertEquals(0, post.uploadType);
        assertEquals(2, post.images.size());
        // The pictures are stored in the order they were picked.
        assertArrayEquals(Files.readAllBytes(first.toPath()), BACKEND.file(post.images.get(0)));
        assertArrayEquals(Files.readAllBytes(second.toPath()), BACKEND.file(post.images.get(1)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void atMostNinePicturesArePicked() throws Exception {
        login(phone());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WaterShareActivity screen = Robolectric.buildActivity(WaterShareActivity.class).setup().get();
        File[] five = new File[5];
        for (int i = 0; i < five.length; i++) {
            five[i] = picture("five" + i + ".png");
        }
        // The same five files are picked twice, ten in all. The grid keeps nine and shows no add
        // cell once it is full.
        pick(screen, "相册", five);
        pick(screen, "相册", five);
        assertEquals(9, ((GridView) screen.findViewById(R.id.gw)).getAdapter().getCount());   // no cell to add more
    }

    /** The WeChat requests that the app hands to the SDK, as WeChat would receive them. */
    private static List<Object> wechat() throws Exception {
        // A thread-safe list, since requests may be sent off the main thread while the test polls
        // the list's size.
        final List<Object> sent = new CopyOnWriteArrayList<>();
        AppAplication.getInstance().getWXReg();
        Field api = WeiXinRegester.class.getDeclaredField("api");
        api.setAccessible(true);
        // The proxy records the argument of each sendReq call and answers TRUE for boolean methods
        // and null for the rest, so the app's calls go through without WeChat.
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        return sent;
    }

    /** WeChat's api is static: the tests after get the app's own again. */
    @After
    public void realWeChat() {
        ReflectionHelpers.setStaticField(WeiXinRegester.class, "api", null);
    }

    @Test
    public void sharePopupOfAProductPage() throws Exception {
        login(phone());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Object> sent = wechat();
        // The bean gives the page its product. The JSON passed to the popup carries the same
        // product plus the normsId that the posted note must keep.
        ProductsBean product = new ProductsBean("713675615341404162", "410", "product/pure_bottle.jpg", "纯净水 550ml×24瓶", "29.80", "310", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopWebViewActivity.class).putExtra("shop", product);
        ShopWebViewActivity page = Robolectric.buildActivity(ShopWebViewActivity.class, intent).setup().get();
        String content = "{\"productId\":\"713675615341404162\",\"categoryId\":\"410\",\"normsId\":\"713675615341404172\","
                + "\"productName\":\"纯净水 550ml×24瓶\",\"price\":\"29.80\",\"fsaleCount\":\"310\",\"mainImg\":\"product/pure_bottle.jpg\"}";
        js(page, "showShareSelectDialog", content);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup keeps the share picture's address that product/createShareImg answered.
        waitUntil(() -> ReflectionHelpers.getField(popup, "mImageStr") != null);
        // The share picture is uploaded under a name built from the product id.
        assertTrue(BACKEND.uploadNames().contains("share_713675615341404162.png"));

        // weixin_qzon sends an image to the timeline and closes the popup.
        popup.getContentView().findViewById(R.id.weixin_qzon).performClick();
        waitUntil(() -> sent.size() == 1);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertTrue(moments.message.mediaObject instanceof WXImageObject);
        assertFalse(popup.isShowing());

        // A chat gets the mini-program card, its thumbnail drawn from the stand-in's picture of the product.
        js(page, "showShareSelectDialog", content);
        // weixin_friend sends a mini-program card to a chat, titled with the product's name and
        // price.
        popup.getContentView().findViewById(R.id.weixin_friend).performClick();
        waitUntil(() -> sent.size() == 2);
        SendMessageToWX.Req chat = (SendMessageToWX.Req) sent.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertTrue(chat.message.mediaObject instanceof WXMiniProgramObject);
        assertEquals("纯净水 550ml×24瓶价格29.80元", chat.message.title);
        Bitmap thumb = BitmapFactory.decodeByteArray(chat.message.thumbData, 0, chat.message.thumbData.length);
        // The thumbnail is 200 by 200. Its centre pixel (100, 100) is compared with the first
        // pixel of the served product picture.
        assertEquals(200, thumb.getWidth());
        assertEquals(200, thumb.getHeight());
        byte[] served = BACKEND.file("product/pure_bottle.jpg");
        assertEquals(BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0), thumb.getPixel(100, 100));

        js(page, "showShareSelectDialog", content);
        // create starts CreatePictureDialog, which shows the product's name.
        popup.getContentView().findViewById(R.id.create).performClick();
        CreatePictureDialog picture = started(CreatePictureDialog.class);
        assertEquals("纯净水 550ml×24瓶", ((TextView) picture.findViewById(R.id.picture_name)).getText().toString());

        js(page, "showShareSelectDialog", content);
        // cancel closes the popup.
        popup.getContentView().findViewById(R.id.cancel).performClick();
        assertFalse(popup.isShowing());

        js(page, "showShareSelectDialog", content);
        // water opens a note tied to this product, with its name shown on the card.
        popup.getContentView().findViewById(R.id.water).performClick();
        WaterShareActivity note = started(WaterShareActivity.class);
        assertEquals("纯净水 550ml×24瓶", ((TextView) note.findViewById(R.id.product_name)).getText().toString());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // A small file named .mp4 is picked under the video choice.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        pick(note, "视频", video);
        Model.Post post = post(note, "好喝");
        // A video note has uploadType 1 and keeps the productId and normsId from the JSON given to
        // the popup.
        assertEquals(1, post.uploadType);
        assertEquals("713675615341404162", post.productId);
        assertEquals("713675615341404172", post.normsId);
        assertArrayEquals(Files.readAllBytes(video.toPath()), BACKEND.file(post.images.get(0)));
        // After posting, the product note returns to the main screen with the community tab
        // checked.
        ViewPagerMainActivity main = started(ViewPagerMainActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_shuiyou)).isChecked());
    }

    @Test
    public void emptyNoteIsNotPosted() throws Exception {
        login(phone());
        WaterShareActivity screen = Robolectric.buildActivity(WaterShareActivity.class).setup().get();
        int before = BACKEND.posts().size();
        // With no text, the publish tap shows a toast, and after idling BACKEND's post count is
        // unchanged.
        screen.findViewById(R.id.notice).performClick();
        assertEquals("请输入您的购物感想", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, BACKEND.posts().size());
    }
}
