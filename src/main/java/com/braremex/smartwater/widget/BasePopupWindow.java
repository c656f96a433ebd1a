/*
 * Shows a bottom-sheet share menu built from the share layout, driven by a JSON string that is
 * parsed as ShareMsg. On construction it posts the category and product ids to the server, which
 * fetches a share image URL into mImageStr. Clicks do one of three things: open the water-share or
 * picture screen with the JSON as the "content" extra, send a WeChat mini-program card to a chat,
 * or route a timeline image share through a main-looper Handler. Both WeChat sends download an
 * image on a new thread before calling the SDK. The timeline share uses mImageStr, so it only
 * sends once the constructor's request has stored a URL.
 */
package com.braremex.smartwater.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.R;
import com.braremex.smartwater.http.OkHttpHelper;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.LoginResp;
import com.braremex.smartwater.msg.ShareMsg;
import com.braremex.smartwater.share.CreatePictureDialog;
import com.braremex.smartwater.share.WaterShareActivity;
import com.braremex.smartwater.weixin.WeiXinRegester;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 底部popupwindow 基类
 */

public class BasePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Slides the content view into place. It is started on that view each time show() opens the
     * window.
     */
    private TranslateAnimation animation;
    private LinearLayout llBaseContentPicker;
    private Context mContext;
    private TextView mWater;
    private TextView mCancel;
    private TextView mWeixinFriend;
    private TextView mWeixinQzon;
    private TextView mCreate;
    private View view;
    /**
     * Raw JSON from the caller. It is parsed as ShareMsg, and it is also forwarded unchanged as
     * the "content" extra.
     */
    private String mContent;
    /**
     * Filled asynchronously by the share-image request in the constructor. It stays null until
     * that request succeeds.
     */
    private String mImageStr = null;//分享图片链接


    public BasePopupWindow(Context context, String content) {
        super(context);
        mContext = context;
        mContent = content;

        // Inflated with no parent, so the width and height set on the window below decide its
        // size.
        view = View.inflate(context, R.layout.share, null);
        setContentView(view);
        //控件
        mWater = (TextView) view.findViewById(R.id.water);
        mCancel = (TextView) view.findViewById(R.id.cancel);
        mWeixinFriend = (TextView) view.findViewById(R.id.weixin_friend);
        mWeixinQzon = (TextView) view.findViewById(R.id.weixin_qzon);//朋友圈
        mCreate = (TextView) view.findViewById(R.id.create);


        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable together lets a tap outside the window or the back
        // key dismiss it.
        setFocusable(true);
        setTouchable(true);
        //设置点击外部关闭dialog
        setOutsideTouchable(true);

        //需设置一个背景透明的颜色
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // Without a background drawable, outside touches do not close the popup on older Android
        // versions.
        this.setBackgroundDrawable(dw);

        //设置加载动画
        animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f);

        // With an accelerating interpolator over 200 ms, the sheet starts slowly and speeds up as
        // it arrives.
        animation.setInterpolator(new AccelerateInterpolator());
        //页面展示的时间
        animation.setDuration(200);

        //绑定点击事件
        mWater.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mWeixinFriend.setOnClickListener(this);
        mWeixinQzon.setOnClickListener(this);
        mCreate.setOnClickListener(this);

        /**
         * 获取分享图片
         */

        Gson mGson = new Gson();
        // Parses the same JSON the click handlers use. Its category and product ids become the
        // request parameters.
        ShareMsg respMsg = mGson.fromJson(mContent, ShareMsg.class);
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", respMsg.getCategoryId());
        params.put("productId", respMsg.getProductId());
        // The POST runs asynchronously. Only a success response whose status equals STATUS_SUCCESS
        // stores its results string as the image URL. Errors and server errors are ignored, which
        // leaves mImageStr null.
        OkHttpHelper.getInstance().post("https://app.example/drink-water-api/product/createShareImg", params, new SimpleCallback<LoginResp>(mContext){

            @Override
            public void onSuccess(Response response, LoginResp respMsg) {
                if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)){
                    mImageStr = respMsg.getResults();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {

            }
        });

    }


    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the height is set to the distance from the anchor's visible bottom to
        // the display bottom, so the window fills only the space below the anchor. For example, a
        // 1920 px tall display with an anchor ending at 400 px gives a height of 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


    /**
     * 选择弹窗
     */
    public void showAtLocation(@LayoutRes int layoutid) {
        // The inflated layout is passed as the parent argument of showAtLocation, not as new
        // content. The window's existing content is placed at the top centre.
        View view = LayoutInflater.from(mContext).inflate(layoutid, null);
        showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择器
     */
    public void show() {
        // The isShowing guard stops a second placement and an animation restart while the window
        // is already open.
        if (!isShowing()) {
            // Placed at the bottom centre with no offset, using its own content view as the
            // parent. The slide-in animation then runs on that same view.
            showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            view.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {

        // Every branch closes the menu, except the timeline branch when mContent is null. The
        // WeChat branches dismiss right after handing work to another thread, so sharing carries
        // on after the menu closes.
        if (v.getId() == R.id.water) {
            //跳转喝水
            Intent intent = new Intent();
            // The receiving activity reads the raw JSON from the "content" extra.
            intent.putExtra("content", mContent);
            intent.setClass(mContext, WaterShareActivity.class);
            mContext.startActivity(intent);
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            //取消点击事件，分享
            dismiss();

        } else if (v.getId() == R.id.weixin_friend) {

            //网络请求放在子线程，避免阻塞主线程
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try{
                        if (mContent != null){
                            /** 小程序部分 start */
                            Gson mGson = new Gson();
                            ShareMsg respMsg = mGson.fromJson(mContent, ShareMsg.class);

                            //分享图片imgurl
                            String url = OkHttpHelper.rewrite("https://img.example/" + respMsg.getMainImg());

                            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                            miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                            miniProgram.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
                            miniProgram.path = "pages/home/home";//小程序页面路径
                            WXMediaMessage mediaMessage = new WXMediaMessage(miniProgram);
                            // The title combines the product name and price, while the description
                            // carries the price alone.
                            mediaMessage.title = respMsg.getProductName() + "价格" + respMsg.getPrice() + "元";// 小程序消息 title str
                            mediaMessage.description = respMsg.getPrice();// 小程序消息 desc str

                            Bitmap bitmap;
                            // The stream is closed once read, also when decoding throws.
                            try (InputStream in = new URL(url).openStream()) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            // The source is stretched to exactly 200×200 regardless of its aspect
                            // ratio. The original is recycled right after scaling, and the scaled
                            // copy is recycled inside bmpToByteArray after PNG encoding.
                            Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                            bitmap.recycle(); // 回收图片占用的内存
                            mediaMessage.thumbData = bmpToByteArray(sendBitmap, true); // 小程序消息thumbData

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // This share uses an empty transaction id, unlike the timeline share,
                            // which builds a time-stamped one.
                            req.transaction = "";
                            req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                            req.message = mediaMessage;
                            // getWXReg is called ahead of getWXAPi, and its return value is not
                            // used.
                            AppAplication.getInstance().getWXReg();
                            WeiXinRegester.getWXAPi().sendReq(req);
                        }
                    }catch (Exception e){
                        // Any failure in parsing, download, scaling or sending is only printed.
                        // The user sees no error, and nothing is shared.
                        e.printStackTrace();
                    }
                }
            });
            thread.start();

            dismiss();

        } else if (v.getId() == R.id.weixin_qzon) {

            //分享到朋友圈
            if (mContent != null) {
                // Message 100 is handled on the main looper, which in turn starts a worker thread
                // for the download and send.
                handler.sendEmptyMessage(100);
                dismiss();
            }

        } else if (v.getId() == R.id.create) {
            //跳转分享页面
            Intent intent = new Intent();
            intent.putExtra("content", mContent);
            intent.setClass(mContext, CreatePictureDialog.class);
            mContext.startActivity(intent);

            dismiss();

        }
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type. For example, "imgshareappdata" at
        // 123456 ms gives "imgshareappdata123456". A null type yields the timestamp alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享到朋友圈
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100:    //分享图片

                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // When no share image URL has been stored yet, the thread ends
                                // without sending anything.
                                if (mImageStr != null) {
                                    Bitmap bitmap = null;
                                    try (InputStream in = new URL(mImageStr).openStream()) {
                                        // An IOException leaves bitmap null. The scaling below
                                        // then throws, and the outer catch ends the share without
                                        // sending. The stream is closed once read.
                                        bitmap = BitmapFactory.decodeStream(in);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // The image object is built from the full-size bitmap before
                                    // that bitmap is recycled below. The thumbnail is a separate
                                    // 200×200 copy.
                                    WXImageObject imgObj = new WXImageObject(bitmap);

                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imgObj;
                                    msg.title = "依水生";
                                    msg.description = "依水生网络平台";

                                    //设置缩略图
                                    Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                                    bitmap.recycle(); // 回收图片占用的内存


                                    msg.thumbData = bmpToByteArray(sendBitmap, true); // 设置缩略图


                                    //构造一个Req
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();

                                    // The share carries a time-stamped transaction id, and
                                    // WXSceneTimeline posts it to the timeline rather than to a
                                    // chat.
                                    req.transaction = buildTransaction("imgshareappdata");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    AppAplication.getInstance().getWXReg();
                                    WeiXinRegester.getWXAPi().sendReq(req);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    thread.start();
                    break;

            }
        }

    };

    // 将bitmap保存为图片，并转成byte[]
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes as PNG, where quality 100 has no effect because PNG is lossless. With
        // needRecycle true, the bitmap is recycled after encoding, so callers must not use it
        // afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so this catch only covers the
            // declared IOException.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
