/*
 * Hosts a bundled logistics-order HTML page in a WebView and exposes native actions to its
 * JavaScript under the name "android". When the page asks for a photo, showPhotoSourceDialog
 * checks the camera permission and then the storage permission, calling itself again from
 * onRequestPermissionsResult after each grant, and only then offers gallery or camera. The gallery
 * path runs through PictureSelector and returns in onActivityResult with a compressed file. The
 * camera path runs through PhotoFactory, a square crop and dealSelectPhoto. Both paths post the
 * image to the upload endpoint and hand the returned URI back to the page through sendFile, while
 * picName and photoFactory carry state between the steps of one selection.
 */
package com.braremex.smartwater.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.UploadMsg;
import com.braremex.smartwater.my.MoneyCardActivity;
import com.braremex.smartwater.photofactory.factory.PhotoFactory;
import com.braremex.smartwater.photofactory.result.ResultData;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.braremex.smartwater.setting.KefuActivity;
import com.braremex.smartwater.utils.ToastUtil;
import com.braremex.smartwater.widget.SingleSelectDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogOrderWebActivity extends BaseActivity {

    /**
     * Injected by ButterKnife from the layout returned by getContentResourseId; every page call
     * and JS callback in this class goes through this view.
     */
    @BindView(R.id.webview)
    WebView mWebView;

    /**
     * Replaced by each chooseCamera or choosePicture call; dealSelectPhoto reuses the same
     * instance for the crop step, so it must still be the factory that produced the result being
     * cropped.
     */
    private PhotoFactory photoFactory;
    /**
     * Pending WebView file-chooser callbacks; onActivityResult hands each one a single value and
     * then nulls it, so no callback is answered twice.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private boolean isSelectSucess = false;
    /**
     * PICTURE and CAMERA are the values stored in mType to record which source the user picked in
     * the dialog.
     */
    public static int PICTURE = 0;

    public static int CAMERA = 1;

    /**
     * Set to 0 by the gallery PhotoFactory result and to 1 by the camera result, just before
     * dealSelectPhoto runs.
     */
    private int type = 0;


    /**
     * Request code matched by the file-chooser branch of onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    /**
     * Regenerated each time the source dialog is shown; the factory writes under DCIM with this
     * name and the crop success handler reads the same name back, so it must stay unchanged from
     * dialog to upload.
     */
    private String picName;

    /**
     * JavaScript and DOM storage are enabled for the page's scripts, file access from file URLs
     * lets the asset page load sibling local files, and a plain WebViewClient keeps link
     * navigation inside this view instead of an external browser.
     */
    @Override
    protected void init() {
        String url = "file:///android_asset/html/logistics-order.html";
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        // Registers the bridge before the page scripts call it; the page reaches these methods as
        // window.android.
        mWebView.addJavascriptInterface(new JsInteration(), "android");

    }

    /**
     * Passed to PictureSelector's forResult and matched in both result blocks of onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;//定义请求码常量
    private Thread mThread;
    /**
     * Only read in onActivityResult, and only used there when it is non-empty.
     */
    private String mCurrentPhotoPath;


    /**
     * Asks for one missing permission at a time: camera first, then storage. The permission result
     * calls back into this method, so the dialog appears only once both are granted. Choosing item
     * 0 opens the gallery and any other item opens the camera.
     */
    private void showPhotoSourceDialog() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.REQ_PERM_EXTERNAL_STORAGE);
        } else {
            // The current time in milliseconds keeps names distinct between selections; a clock
            // value of 12345 gives "12345picture.png".
            picName = System.currentTimeMillis() + "picture.png";
            String[] dataStr = new String[]{"相册", "相机"};
            new SingleSelectDialog.Builder(this)
                    .setItems(dataStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the dialog before the picker or camera activity starts.
                            dialog.cancel();
                            if (which == 0) {
                                mType = PICTURE;
                                startMult();
                            } else {
                                mType = CAMERA;//相机选择
                                chooseCamera();
                            }
                        }
                    }).show();
        }
    }

    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;


    /**
     * Builds the external-storage folder used for compressed images. The result of mkdirs is
     * ignored because it also returns false when the folder already exists, and the path is
     * returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/yishuisheng/image/";
        File file = new File(path);
        if (file.mkdirs()) {// 创建文件夹
        }
        return path;
    }

    /**
     * Opens the gallery for exactly one image with compression into getPath(); the chosen item
     * comes back to onActivityResult under REQUEST_IMAGE, not through a listener.
     */
    public void startMult() {

        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())    // 只选图片
                .theme(R.style.picture_white_style)        // 白色主题样式
                .maxSelectNum(1)                    // 最大图片选择数量 int
                .minSelectNum(1)                    // 最小选择数量 int
                .imageSpanCount(4)                 // 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)        // 单选
                .previewImage(false)                // 是否可预览图片 true or false
                .isCamera(false)                   // 是否显示拍照按钮 true or false
                .isZoomAnim(true)                  // 图片列表点击 缩放效果
                .enableCrop(false)                 // 是否裁剪 true or false
                .compress(true)                    // 是否压缩 true or false
                .synOrAsy(true)                    //同步true或异步false 压缩
                .compressSavePath(getPath())       //压缩图片保存地址
                .glideOverride(160, 160)           // int glide 加载宽高
                .withAspectRatio(16, 9)            // int 裁剪比例
                .freeStyleCropEnabled(false)       // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)          // 是否圆形裁剪 true or false
                .showCropFrame(true)               // 是否显示裁剪矩形边框
                .showCropGrid(true)                // 是否显示裁剪矩形网格
                .isDragFrame(false)                // 是否可拖动裁剪框(固定)
                .previewEggs(true)                 // 预览时是否显示多余或透明的部分
                .cropCompressQuality(40)           // 裁剪压缩质量
                .minimumCompressSize(100)          // 小于多少kb的图片不压缩
                .forResult(REQUEST_IMAGE);    //结果回调onActivityResult code
    }


    /**
     * Gallery pick through PhotoFactory instead of PictureSelector; a successful pick sets type to
     * 0 and goes on to crop and upload in dealSelectPhoto.
     */
    public void choosePicture() {
        Log.i("cpz", "choosePicture");
        isSelectSucess = false;
        // Uses the current picName, so it must follow the dialog that set it or the file name will
        // be stale.
        photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
        photoFactory.FromGallery()
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消从相册选择");
                    }

                    @Override
                    public void onSuccess(ResultData resultData) {
                        type = 0;
                        dealSelectPhoto(resultData);
                    }

                    @Override
                    public void onError(String error) {


                    }
                });
    }


    /**
     * 选择的类型
     */
    private int mType = -1;

    /**
     * AddOutPutExtra asks the camera to write the shot to DCIM/picName; on success type becomes 1
     * and the photo is cropped and uploaded by dealSelectPhoto.
     */
    public void chooseCamera() {
        photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
        photoFactory.FromCamera().AddOutPutExtra()
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消从相册选择");
                    }

                    @Override
                    public void onSuccess(ResultData resultData) {
                        type = 1;
                        dealSelectPhoto(resultData);
                    }

                    @Override
                    public void onError(String error) {


                    }
                });
    }

    /**
     * A grant calls showPhotoSourceDialog again, which either requests the next missing permission
     * or shows the dialog. For example, camera granted with storage missing leads to a storage
     * request, and that grant then shows the dialog. A denial, or an empty grantResults from a
     * cancelled request, shows a toast telling the user to enable the permission in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("cpz", "onRequestPermissionsResult" + requestCode);
        switch (requestCode) {
            case Constant.REQ_PERM_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPhotoSourceDialog();


                } else {
                    Toast.makeText(mContext, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            case Constant.REQ_PERM_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPhotoSourceDialog();


                } else {
                    Toast.makeText(mContext, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Holds the latest PictureSelector result; only its first item is uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Gets the URI of the picked or shot image, with extraction errors shown as a toast, then runs
     * a 1:1 crop through the same factory. A successful crop uploads DCIM/picName. A success
     * status from the server sends the returned URI to the page; any other reply goes to
     * showNormalErr, and a transport error goes to showFail.
     */
    private void dealSelectPhoto(ResultData resultData) {
        Uri uri = resultData.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String info, Exception e) {
                Toast.makeText(LogOrderWebActivity.this, info, Toast.LENGTH_SHORT).show();
            }
        }).GetUri();

        photoFactory.FromCrop(uri)
                .AddAspectX(1)
                .AddAspectY(1)
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消裁剪");
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        // The cropped image is taken from DCIM/picName, the location the factory
                        // was created with, rather than from the result data.
                        final File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", picName);

                        mHttpHelper.post("https://api.example/drink-water-api/utils/uploadForm", file, new SimpleCallback<UploadMsg>(LogOrderWebActivity.this) {
                            @Override
                            public void onSuccess(Response response, UploadMsg uploadMsg) {
                                // A null reply fails this check and is passed to showNormalErr
                                // along with non-success statuses.
                                if (uploadMsg != null && uploadMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                                    //后台返回消息

                                    sendFile(uploadMsg.getResults().getUri());
                                } else {

                                    showNormalErr(uploadMsg);
                                }
                            }

                            @Override
                            public void onError(Response response, int errorEvent, Exception e) {
                                LogOrderWebActivity.this.showFail();
                            }

                            @Override
                            public void onServerError(Response response, int errorCode, String errorMsg) {

                            }

                            @Override
                            public void onFailure(Request request, Exception e) {

                            }
                        });


                    }

                    @Override
                    public void onError(String error) {

                        // Only ERROR_CROP_DATA shows a message; other crop error codes are
                        // ignored.
                        switch (error) {
                            case "ERROR_CROP_DATA":
                                Toast.makeText(LogOrderWebActivity.this, "data为空", Toast.LENGTH_SHORT).show();
                                break;
                        }

                    }
                });
    }

    /**
     * Loading a javascript: URL runs the page's global setFile in the current document, with the
     * value passed as a single-quoted string.
     */
    public void sendFile(String file) {
        mWebView.loadUrl("javascript:setFile('" + file + "')");

    }

    public void updateState(boolean state) {
        // The boolean is concatenated into the script, so the page receives the string 'true' or
        // 'false'.
        mWebView.loadUrl("javascript:uploadState('" + state + "')");

    }

    public void setPicturePath(String path) {
        mWebView.loadUrl("javascript:setPicturePath('" + path + "')");

    }

    /**
     * Methods marked JavascriptInterface are callable from the page. WebView invokes them on a
     * background thread, so any UI work must be posted to the main thread.
     */
    public class JsInteration {

        @JavascriptInterface
        public void titleBack() {
            LogOrderWebActivity.this.finish();
        }


        //id:判断是找回密码和我的钱包
        @JavascriptInterface
        public void pushNativePageAndGoOrder(int id) {
            Log.i("cpz", "type" + id);

            if (id == 1) {
                User user = AppAplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setWebviewJump(1);
                }
                Intent intent = new Intent(LogOrderWebActivity.this, FindPassActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else if (id == 2) {
                User user = AppAplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setWebviewJump(2);
                }
                Intent intent = new Intent(LogOrderWebActivity.this, MoneyCardActivity.class);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void jumptoactivity() {
            AppAplication application = AppAplication.getInstance();
            application.clearUser();
            Intent intent = new Intent(LogOrderWebActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getToken() {
            return AppAplication.getInstance().getToken();
        }

        @JavascriptInterface
        public void showSelectDialog() {
            // The dialog must be built on the UI thread, and bridge calls arrive on a WebView
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPhotoSourceDialog();
                }
            });
        }

        @JavascriptInterface
        public void showInfoFromJs(String name) {
            Toast.makeText(LogOrderWebActivity.this, name, Toast.LENGTH_SHORT).show();
        }


        @JavascriptInterface
        public void showShareSelectDialog(String name) {
            // Only shows a toast with the given name; no share dialog is opened.
            ToastUtil.show(LogOrderWebActivity.this, "弹框" + name);
        }

        @JavascriptInterface
        public void jumptocustomer() {
            Intent intent2 = new Intent();
            intent2.setClass(LogOrderWebActivity.this, KefuActivity.class);
            startActivity(intent2, false);
        }

    }


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shop_web_view;
    }

    /**
     * Two independent blocks run here. The first uploads a PictureSelector result. The second
     * resolves pending file-chooser callbacks. REQUEST_IMAGE matches both, so a gallery result
     * passes through each block in turn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            Log.i("cpz", "fadfa11");

            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);

            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的

            if (selectList != null) {
                // Only the first selected item is considered, since the selector allows one image.
                if (selectList.size() >= 1) {

                    final LocalMedia localMedia = selectList.get(0);
                    // Uploads only when the image was compressed, because the compress path is
                    // meaningful only then; an uncompressed pick is not uploaded.
                    if (localMedia.isCompressed()) {
                        final String compressPath = localMedia.getCompressPath();

                        mHttpHelper.post("https://api.example/drink-water-api/utils/uploadForm", new File(compressPath), new SimpleCallback<UploadMsg>(LogOrderWebActivity.this) {
                            @Override
                            public void onSuccess(Response response, UploadMsg uploadMsg) {
                                if (uploadMsg != null && uploadMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                                    //后台返回消息

                                    sendFile(uploadMsg.getResults().getUri());
                                } else {

                                    showNormalErr(uploadMsg);
                                }
                            }

                            @Override
                            public void onError(Response response, int errorEvent, Exception e) {
                                LogOrderWebActivity.this.showFail();
                            }

                            @Override
                            public void onServerError(Response response, int errorCode, String errorMsg) {

                            }

                            @Override
                            public void onFailure(Request request, Exception e) {

                            }
                        });
                    }
                }
            }

        }

        // A result that is not OK answers the callbacks with null, which the WebView takes as a
        // cancelled chooser and which lets the page open a chooser again.
        if (requestCode == FILECHOOSER_RESULTCODE || requestCode == REQUEST_IMAGE) {
            if (uploadMessage != null || uploadMessageAboveL != null) {
                if (resultCode != RESULT_OK) {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                }
                if (resultCode == RESULT_OK) {
                    Uri uri = null;
                    // FILECHOOSER_RESULTCODE takes the URI from the returned intent; REQUEST_IMAGE
                    // builds it from mCurrentPhotoPath.
                    switch (requestCode){
                        case FILECHOOSER_RESULTCODE:
                            if (data != null) {
                                uri = data.getData();
                            }
                            break;

                        case REQUEST_IMAGE:

                            if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                                File file = new File(mCurrentPhotoPath);
                                Uri fileUri = Uri.fromFile(file);
                                // Asks the media scanner to index the file so it shows up in
                                // gallery apps.
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                                sendBroadcast(scanIntent);

                                uri = Uri.fromFile(file);
                                mLastPhothPath = mCurrentPhotoPath;
                            }
                            break;

                        default:
                            break;

                    }
                    if (uploadMessage != null) {

                        uploadMessage.onReceiveValue(uri);
                        uploadMessage = null;
                    }
                    if (uploadMessageAboveL != null) {

                        Log.i("cpz", "imageUri" + uri);

                        // The newer callback takes an array, so the single URI is wrapped in a
                        // one-element array.
                        uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                        uploadMessageAboveL = null;
                    }
                }
            }
        }
    }

    private String mLastPhothPath;

}
