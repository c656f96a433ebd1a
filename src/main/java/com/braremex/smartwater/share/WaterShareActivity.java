/*
 * Lets the user write a text post with up to nine images or one video, optionally tied to a
 * product passed in as a JSON "content" extra, and uploads it. init() fills the product card and
 * wires grid taps, which either preview the picked paths or go through showMediaDialog() to ask
 * for camera and storage permission before offering the image or video picker. Picker results come
 * back in onActivityResult() and fill datas, the path list shared with the grid adapter, whose
 * max-images value (9 or 1) marks which mode is active. notice() reads that mode and datas to
 * build the upload, and on success empties the compressed-image folder and leaves the screen.
 */
package com.braremex.smartwater.share;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.http.SpotsCallBack;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.ShareMsg;
import com.braremex.smartwater.photofactory.factory.PhotoFactory;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.braremex.smartwater.utils.AndroidUtils;
import com.braremex.smartwater.utils.GlideUtils;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.widget.SingleSelectDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterShareActivity extends BaseActivity {


    @BindView(R.id.product_img)
    ImageView mProductImage;

    @BindView(R.id.product_name)
    TextView mProductName;

    @BindView(R.id.product_price)
    TextView mProductPrice;

    @BindView(R.id.product_count)
    TextView mProductCount;

    @BindView(R.id.llItem)
    RelativeLayout mLLItem;

    @BindView(R.id.gw)
    GridView mGridView;

    @BindView(R.id.edit)
    EditText mEidt;

    /**
     * Paths of the picked media and the same list instance the grid adapter shows: compressed
     * image paths in image mode, or the single video path in video mode.
     */
    private List<String> datas;

    private boolean isSelectSucess = false;

    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    public static int PICTURE = 0;
    public static int CAMERA = 1;
    /**
     * Product parsed from the "content" extra; it stays null when the extra is absent, so it is
     * read only while isUpLoadPackage is true.
     */
    private ShareMsg respMsg;

    private int type = 0;


    /**
     * True when the screen was opened with a product; it decides whether product ids are sent and
     * where the user goes after a successful post.
     */
    private boolean isUpLoadPackage = false;

    @Override
    protected void init() {
        AppAplication.getInstance().setPinglun(true);

        String content = getIntent().getStringExtra("content");
        Log.i("cpz", "content" + content);
        // Only the presence of the extra picks the mode; without it the product card is hidden.
        if (content == null) {
            isUpLoadPackage = false;
            mLLItem.setVisibility(View.GONE);
        } else {
            isUpLoadPackage = true;
            mLLItem.setVisibility(View.VISIBLE);
        }
        if (content != null) {
            Gson mGson = new Gson();
            respMsg = mGson.fromJson(content, ShareMsg.class);
            // The main image name is appended to a fixed image host prefix to form the URL Glide
            // loads.
            GlideUtils.load(this, "https://images.example/" + respMsg.getMainImg(), mProductImage);
            mProductName.setText(respMsg.getProductName());
            mProductCount.setText("已售:" + respMsg.getFsaleCount());
            mProductPrice.setText("¥ " + respMsg.getPrice());
        }
        datas = new ArrayList<>();
        // The adapter holds this same list, so later changes to datas show once the adapter is
        // notified.
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this);
        mGridView.setAdapter(gridViewAddImgesAdpter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A max of 1 means video mode, where any tap plays the single video stored at
                // datas index 0.
                if (gridViewAddImgesAdpter.getMaxImages() == 1) {
                    PictureSelector.create(WaterShareActivity.this).externalPictureVideo(datas.get(0).toString());
                } else {
                    // Taps on an existing entry preview all the picked paths, the list that the
                    // position belongs to. A tap past the last path opens the photo/video chooser.
                    if (position < datas.size()) {
                        List<LocalMedia> medias = new ArrayList<>();
                        for (String path : datas) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(path);
                            medias.add(media);
                        }
                        PictureSelector.create(WaterShareActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(position, medias);
                    } else {
                        showMediaDialog();
                    }
                }
            }
        });

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_water_share;
    }

    @OnClick({R.id.notice})
    public void viewclick(View v) {
        switch (v.getId()) {
            case R.id.notice:
                notice();
                break;
        }
    }

    public void notice() {
        // Empty text stops here with a toast, before any parameters are built or a request is
        // sent.
        if (TextUtils.isEmpty(mEidt.getText())) {
            ToastUtils.showSafeToast(this, "请输入您的购物感想");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("title", mEidt.getText().toString());
        if (isUpLoadPackage) {
            Log.i("cpz", "respMsg.getCategoryId()" + respMsg.getCategoryId());
            params.put("categoryId", respMsg.getCategoryId());
            params.put("normsId", respMsg.getNormsId());
            params.put("productId", respMsg.getProductId());
        }
        // uploadType starts at 0 and becomes 1 only when a video path is sent.
        params.put("uploadType", 0);
        String[] file = null;
        // Example: three picked images give uploadType 0 and a three-path updateImages array; one
        // video gives uploadType 1 and a one-path array; with nothing picked, file stays null and
        // no updateImages key is put.
        if (gridViewAddImgesAdpter.getMaxImages() == 1) {
            if (datas != null && datas.size() >= 1) {
                Log.i("cpz", "fadfa");
                params.put("uploadType", 1);
                file = new String[1];
                file[0] = datas.get(0).toString();
                params.put("updateImages", file);
            }
        } else {
            if (datas != null && datas.size() >= 1) {
                Log.i("cpz", "fadfa454");
                params.put("uploadType", 0);
                file = new String[datas.size()];
                for (int i = 0; i < datas.size(); i++) {
                    file[i] = datas.get(i).toString();
                }
                params.put("updateImages", file);
            }
        }
        // The same path array goes both as the files argument and inside params; the callback
        // shows a progress dialog while the upload runs.
        mHttpHelper.post("https://api.example/drink-water-api/noticeRecommend/saveNoticeRecommendImgs", file, params, new SpotsCallBack<BaseRespMsg>
                (mContext, "正在上传...", this) {

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, BaseRespMsg loginResp) {
                // Only a status equal to STATUS_SUCCESS counts as posted; any other response goes
                // to showNormalErr.
                if (loginResp != null && loginResp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    ToastUtils.showSafeToast(WaterShareActivity.this, "发布成功");
                    AndroidUtils.addInter(WaterShareActivity.this);
                    // Removes the compressed image copies that startMult wrote, since they are no
                    // longer needed once posted.
                    deleteFile();
                    // Without a product the screen just closes; with one, the main pager is
                    // started and, when a user is logged in, setJumpToMall(3) is stored on that
                    // user first.
                    if (!isUpLoadPackage) {
                        finish();
                    } else {
                        Intent intent = new Intent(WaterShareActivity.this, ViewPagerMainActivity.class);
                        if (AppAplication.getInstance().getCurrentUser() != null) {
                            AppAplication.getInstance().getCurrentUser().setJumpToMall(3);
                        }
                        startActivity(intent);
                    }
                } else {
                    showNormalErr(loginResp);
                }
            }
        });
    }

    /**
     * Asks for camera, then storage, one per call; each grant comes back through
     * onRequestPermissionsResult, which calls this again, so the chooser appears only once both
     * are held. The requestPermissions used here is the API 23 Activity method.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showMediaDialog() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.REQ_PERM_EXTERNAL_STORAGE);
        } else {
            String[] items = {"相册", "视频"};
            new SingleSelectDialog.Builder(this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            // The adapter mode is set before the picker opens, so a cancelled
                            // video pick must restore image mode in onActivityResult.
                            if (i == 0) {
                                gridViewAddImgesAdpter.setMaxImages(9);
                                startMult();
                            } else {
                                gridViewAddImgesAdpter.setMaxImages(1);
                                chooseVideo();
                            }
                        }
                    }).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid on return to the screen so it matches datas.
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("cpz", "fadfa");

        // Image results are appended using their compressed paths, so repeated selections add up
        // to the nine that startMult leaves room for. Video results replace the list.
        if (requestCode == REQUEST_IMAGE) {
            Log.i("cpz", "fadfa11");
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList
            ) {
                datas.add(localMedia.getCompressPath());
            }
            Log.i("cpz", "datas" + datas.size());
            gridViewAddImgesAdpter.notifyDataSetChanged(datas);
        } else if (requestCode == REQUEST_VIDEO) {
            Log.i("cpz", "fadfa22");
            selectList = PictureSelector.obtainMultipleResult(data);
            // An empty video result puts the adapter back in nine-image mode and keeps the earlier
            // images; any other result replaces datas with the non-null video paths.
            if (selectList != null && selectList.size() < 1) {
                Log.i("cpz", "fadfa2243");
                gridViewAddImgesAdpter.setMaxImages(9);
                gridViewAddImgesAdpter.notifyDataSetChanged(datas);
            } else {
                datas.clear();
                for (LocalMedia localMedia : selectList
                ) {
                    Log.i("cpz", "media" + localMedia.getPath());
                    if (localMedia.getPath() != null) {
                        datas.add(localMedia.getPath());
                    }
                }
                gridViewAddImgesAdpter.notifyDataSetChanged(datas);
            }
        }
    }

    /**
     * Request codes that link startMult and chooseVideo to their branches in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    private static final int REQUEST_VIDEO = 3;
    /**
     * Last picker result, replaced on each return from a picker.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private PhotoFactory photoFactory;

    public String picName;

    /**
     * Opens the image picker for 1 image up to the nine-image limit less those already picked, with
     * camera capture allowed. Compressed copies are written to getPath(), the folder that
     * deleteFile() empties.
     */
    public void startMult() {
        // Example: with 4 paths already in datas, the picker allows 5 more, so the total never
        // passes nine.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(9 - datas.size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .compressSavePath(getPath())
                .glideOverride(160, 160)
                .withAspectRatio(16, 9)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .isDragFrame(false)
                .previewEggs(true)
                .cropCompressQuality(40)
                .minimumCompressSize(100)
                .forResult(REQUEST_IMAGE);
    }

    /**
     * Opens the video picker for exactly one video of at most 10 seconds, with no camera capture;
     * unlike startMult it sets no compress save folder, and the result arrives under
     * REQUEST_VIDEO.
     */
    public void chooseVideo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(16, 9)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .isDragFrame(false)
                .previewEggs(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .videoMaxSecond(10)
                .forResult(REQUEST_VIDEO);
    }

    /**
     * The return value of mkdirs is ignored, so the same path comes back whether the folder
     * already existed, was just created, or could not be made.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/yishuisheng/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Uses the same folder path as getPath, so it clears exactly where startMult saves compressed
     * images.
     */
    public void deleteFile() {
        String path = Environment.getExternalStorageDirectory() + "/yishuisheng/image/";
        File dirfile = new File(path);
        if (dirfile.exists() && dirfile.isDirectory()) {
            File[] files = dirfile.listFiles();
            // Delete every plain file in the compressed-image folder
            for (int i = 0; i < files.length; i++) {
                // Only plain files are removed; subfolders and their contents stay.
                if (files[i].isFile()) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * A grant calls showMediaDialog() again to move on to the next permission or to the chooser. A
     * denial only shows a toast and does not ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("cpz", "onRequestPermissionsResult" + requestCode);
        switch (requestCode) {
            case Constant.REQ_PERM_CAMERA:
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showMediaDialog();
                } else {
                    Toast.makeText(mContext, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            case Constant.REQ_PERM_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showMediaDialog();
                } else {
                    Toast.makeText(mContext, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }
}
