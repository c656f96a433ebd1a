/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday, phone, personal signature
 * and head image, and lets the user cancel the account. init() fills the views from the cached
 * user. Edits arrive from child screens through onActivityResult, from single-choice dialogs, from
 * a date picker, and from either a gallery picker or the camera. change() checks the camera and
 * storage permissions, validates the fields, uploads a newly chosen picture if there is one, and
 * posts the profile; on success it copies the server's values back into the user. mType remembers
 * which action was waiting for a permission, so onRequestPermissionsResult resumes that action.
 */
package com.braremex.smartwater.setting;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.http.SpotsCallBack;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.UpdateMsg;
import com.braremex.smartwater.msg.UploadMsg;
import com.braremex.smartwater.photofactory.factory.PhotoFactory;
import com.braremex.smartwater.photofactory.result.ResultData;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.braremex.smartwater.utils.GlideUtils;
import com.braremex.smartwater.utils.TimeUtils;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.widget.SingleSelectDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MyDialog's center-item listener, so taps on the cancellation dialog's buttons arrive
 * in OnCenterItemClick.
 */
public class PersonalInfoActivity extends BaseActivity implements MyDialog.OnCenterItemClickListener{

    /**
     * Request codes for the nickname and signature child screens. onActivityResult matches them
     * against requestCode, and they differ from REQUEST_IMAGE (2), so each result reaches exactly
     * one branch.
     */
    public static int GET_NIKE_NAME = 256;
    public static int GET_SHOW_FASHION = 257;
    /**
     * Passed to the picture selector's forResult. onActivityResult reads the gallery selection
     * only when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_IMAGE = 2;

    @BindView(R.id.img_head)
    CircleImageView mCircle;
    @BindView(R.id.nike_name)
    TextView mNikeName;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.birthday)
    TextView mBirthDay ;
    @BindView(R.id.phone)
    TextView mPhone ;
    @BindView(R.id.fashion)
    TextView mFashion ;
    @BindView(R.id.delete)      //注销按钮
    Button mDelete;
    /**
     * Built on the first birthday tap in tvShow, then reused on later taps.
     */
    private TimePickerView pvTime;
    /**
     * Becomes true once a new head picture is taken, either from a compressed gallery pick or from
     * a crop of a camera capture. While it is true, change() uploads the picture before it posts
     * the profile. Nothing in this class sets it back to false.
     */
    private boolean isSelect = false;
    private int mSelectView = -1;
    private int mySelect = 0;
    /**
     * Holds the uri returned by the upload. That uri is sent as headImg in the profile update that
     * follows.
     */
    private String image = null;
    private boolean isPicNameFullPath = false;
    private String picName;
    /**
     * Values 0 and 1 come straight from the index chosen in showGetImageDialog. The value 2 is set
     * just before change(). onRequestPermissionsResult reads it to decide whether to call change()
     * or start().
     */
    private int mType = 0; //0 相册，1 拍照，2 保存个人信息
    private PhotoFactory photoFactory;
    /**
     * Replaced with the selector's result in onActivityResult. Only its first element is used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Inflated and built on the first cancellation tap, then shown again on later taps instead of
     * being rebuilt.
     */
    private MyDialog mMyDialog;

    /**
     * One handler serves every bound view and dispatches on the view id.
     */
    @OnClick({R.id.ok,R.id.delete,R.id.img_head,R.id.little_name,R.id.select_sex,R.id.change_birth,R.id.change_fashion})
    public void viewclick(View v){
        switch (v.getId()){
            case R.id.img_head://“修改头像”

                showGetImageDialog();
                break;
            case R.id.ok://确定修改所有个人信息
                // Set before change() so that, if change() has to request a permission, the grant
                // callback calls change() again rather than start().
                mType = 2;
                change();
                break;

            case R.id.delete://注销
                if (mMyDialog == null) {
                    View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
                    mMyDialog = new MyDialog(this, 0, 0, view,
                            R.style.DialogTheme, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
                    mMyDialog.setOnCenterItemClickListener(this);
                    mMyDialog.setCancelable(true);
                    mMyDialog.show();
                }else {
                    mMyDialog.show();
                }

                break;

            case R.id.little_name://昵称
                Intent i = new Intent();
                // Sends extra "type" = 1 to the nickname screen. The new text comes back under the
                // "change" extra for GET_NIKE_NAME.
                i.putExtra("type",1);
                i.setClass(this,LittleNameActivity.class);
                startActivityForResult(i,GET_NIKE_NAME);
                break;
            case R.id.select_sex://性别点击
                showSexDialog();
                break;
            case R.id.change_birth://生日
                tvShow();
                break;

            case R.id.change_fashion://个性签名
                Intent j = new Intent();
                // Sends extra "type" = 2 to the signature screen. The new text comes back under
                // the "change" extra for GET_SHOW_FASHION.
                j.putExtra("type",2);
                j.setClass(this,EditPerActivity.class);
                startActivityForResult(j,GET_SHOW_FASHION);
                break;
        }

    }

    /**
     * Saving runs only when both permissions are held. The camera permission is checked first,
     * then storage read. A missing one is requested and the method returns at once. The save is
     * retried from onRequestPermissionsResult after a grant, and a second missing permission is
     * requested on that retry.
     */
    public void change(){


        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) !=PackageManager.PERMISSION_GRANTED) {
            //去获取权限
            requestPermissions( new String[] {Manifest.permission.CAMERA},Constant.REQ_PERM_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                    Constant.REQ_PERM_EXTERNAL_STORAGE);
        } else {
            // Each of the four text fields is trimmed and checked in order. The first empty one
            // shows its own toast and stops the save before any request is made.
            String name = mNikeName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showSafeToast(this, "请输入昵称");
                return;
            }
            String sex = mSex.getText().toString().trim();
            if (TextUtils.isEmpty(sex)) {
                ToastUtils.showSafeToast(this, "请输入性别");
                return;
            }
            final String birthday = mBirthDay.getText().toString().trim();
            if (TextUtils.isEmpty(birthday)) {
                ToastUtils.showSafeToast(this, "请选择生日");
                return;
            }
            final String desc = mFashion.getText().toString().trim();
            if (TextUtils.isEmpty(desc)) {
                ToastUtils.showSafeToast(this, "请输入个性签名");
                return;
            }

            // There are three cases. With no new picture and no stored head image, the save stops.
            // With no new picture but a stored one, the profile is posted with the stored value.
            // With a new picture, it is uploaded first.
            if (!isSelect && user.getHeadImage()==null) {
                ToastUtils.showSafeToast(this, "请选择图像");
                return;
            }else if (!isSelect && user.getHeadImage()!=null){
                // The sex code is 1 only when the text equals the first option of showSexDialog.
                // Any other text is 2, including the second option and any server-provided sexText
                // that is not an exact match.
                final int sexCode ;
                if (sex.equals("男")){
                    sexCode=1;
                }else {
                    sexCode = 2;
                }
                Map<String ,Object> params = new HashMap<String ,Object>();
                params.put("birthday",birthday);
                params.put("describe",desc);
                params.put("headImg",user.getHeadImage());
                params.put("nickName",name);
                params.put("sex",sexCode);
                // On success the five returned fields are copied into the cached user. The text
                // views on this screen are not refreshed from the response.
                mHttpHelper.post("https://api.example/drink-water-api/memberInfo/updateMemberInfo", params, new SpotsCallBack<UpdateMsg>(mContext,"正在保存...",this) {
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
                    public void onSuccess(Response response, UpdateMsg loginResp) {
                        // A null response or a status other than STATUS_SUCCESS is passed to
                        // showNormalErr, and the user is left unchanged.
                        if (loginResp != null && loginResp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {

                            ToastUtils.showSafeToast(PersonalInfoActivity.this, loginResp.getMessage());

                            if (user != null) {
                                Log.i("cpz","sss");
                                user.setBirthday(loginResp.getResults().getBirthday());
                                user.setNickName(loginResp.getResults().getNickName());
                                user.setHeadImage(loginResp.getResults().getHeadImage());
                                user.setSexText(loginResp.getResults().getSexText());
                                user.setDescribe(loginResp.getResults().getDescribe());
                            }

                        } else {
                            showNormalErr(loginResp);
                        }
                    }
                });
            }else {
                Log.i("cpz","mType"+mType);
                File file;
                // isPicNameFullPath is true only after a compressed gallery pick, where picName holds a
                // full path. After a camera capture, picName is a bare file name, so the DCIM
                // directory must be added in front of it.
                if(isPicNameFullPath){
                    file  = new File(picName);
                }else {
                    file  = new File( Environment.getExternalStorageDirectory() + "/DCIM", picName);

                }


                // Uploads the picture file alone. The profile is posted only from this callback's
                // success branch, so the update always carries the newly returned uri and never
                // the old one.
                mHttpHelper.post("https://api.example/drink-water-api/utils/uploadForm", file, new SpotsCallBack<UploadMsg>(mContext,"正在保存...",this) {
                    @Override
                    public void onServerError(Response response, int code, String errmsg) {

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showFail();
                    }

                    @Override
                    public void onSuccess(Response response, UploadMsg respMsg) {
                        if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                            // isPicNameFullPath stays as it is: picName still names the uploaded file, so
                            // a later save uploads it again.
                            image=respMsg.getResults().getUri();
                            // An empty uri stops the save after a toast. No profile update is
                            // sent.
                            if (TextUtils.isEmpty(image)) {
                                ToastUtils.showSafeToast(PersonalInfoActivity.this, "图片上传失败");
                                return;
                            }
                            final int sexCode ;
                            // Uses the same mapping as the path without an upload: the first sex
                            // option gives 1 and anything else gives 2.
                            if (sex.equals("男")){
                                sexCode=1;
                            }else {
                                sexCode = 2;
                            }
                            Map<String ,Object> params = new HashMap<String ,Object>();
                            params.put("birthday",birthday);
                            params.put("describe",desc);
                            params.put("headImg",image);
                            params.put("nickName",name);
                            params.put("sex",sexCode);
                            // Nested inside the upload's success branch, so it runs only after the
                            // upload succeeds. The progress dialog is tied to the activity through
                            // PersonalInfoActivity.this, because plain this here would be the
                            // outer callback.
                            mHttpHelper.post("https://api.example/drink-water-api/memberInfo/updateMemberInfo", params, new SpotsCallBack<UpdateMsg>(mContext,"正在保存...",PersonalInfoActivity.this) {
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
                                public void onSuccess(Response response, UpdateMsg loginResp) {
                                    if (loginResp != null && loginResp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {

                                        ToastUtils.showSafeToast(PersonalInfoActivity.this, loginResp.getMessage());
                                        if (user != null) {
                                            Log.i("cpz","sss");
                                            user.setBirthday(loginResp.getResults().getBirthday());
                                            user.setNickName(loginResp.getResults().getNickName());
                                            user.setHeadImage(loginResp.getResults().getHeadImage());
                                            user.setSexText(loginResp.getResults().getSexText());
                                            user.setDescribe(loginResp.getResults().getDescribe());
                                        }

                                    } else {
                                        showNormalErr(loginResp);
                                    }
                                }
                            });

                        } else {
                            showNormalErr(respMsg);
                        }
                    }
                });
            }

        }
    }
    /**
     * Offers the two sex labels. The chosen label is written into mSex and converted to a code
     * only when change() runs.
     */
    private void showSexDialog(){
        final String[] datas = new String[]{
                "男","女"
        };
        new SingleSelectDialog.Builder(this)
                .setItems(datas, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // which is the index of the chosen item in datas, so 0 gives the first
                        // label and 1 the second.
                        mSex.setText(datas[which]);
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.i("cpz","onActivityResult");

        // The nickname and signature screens return their text under the same "change" key. The
        // request code alone decides which view gets it.
        if (requestCode == GET_NIKE_NAME && resultCode == Activity.RESULT_OK) {

            String result = data.getExtras().getString("change");
            mNikeName.setText(result);
        }
        else if(requestCode == GET_SHOW_FASHION && resultCode == Activity.RESULT_OK){

            String result = data.getExtras().getString("change");
            mFashion.setText(result);
        }
        // A separate if rather than an else, but its request code differs from the other two, so
        // at most one branch acts on a result.
        if (requestCode  == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 图片选择结果回调
            Log.i("cpz", "fadfa11");
            // An empty or null selection returns early, so the previously chosen picture and its
            // flags stay as they were.
            selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList == null || selectList.size() < 1) {
                return;
            }

            LocalMedia media = selectList.get(0);
            // Only a compressed result is used, and its path is a full path under getPath(). A
            // result that is not compressed leaves picName, isSelect and the preview unchanged.
            if (media.isCompressed()) {
                picName = media.getCompressPath();
                GlideUtils.load(this, picName, mCircle);
                isSelect = true;
                isPicNameFullPath = true;

            }
        }
    }
    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_sure:
                Map<String, Object> params = new HashMap<>();
                // The cancellation request sends an empty parameter map. On success the stored
                // user is cleared before the application exits, and the toast is shown after that.
                mHttpHelper.post("https://api.example/drink-water-api/memberInfo/memberLogout", params, new SimpleCallback<BaseRespMsg>(this) {
                    @Override
                    public void onSuccess(Response response, BaseRespMsg respMsg) {
                        if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                            AppAplication.getInstance().clearUser();

                            AppAplication.getInstance().exit();

                            ToastUtils.showSafeToast(PersonalInfoActivity.this, "注销成功");
                        } else {
                            showNormalErr(respMsg);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showFail();
                    }

                    @Override
                    public void onServerError(Response response, int code, String errmsg) {

                    }
                });
                break;
        }

    }

    @Override
    protected void init() {
        // With no cached user, every view keeps its layout default and the head image is left
        // unloaded.
        if (user != null) {
            mNikeName.setText(user.getNickName());
            mSex.setText(user.getSexText());
            mBirthDay.setText(user.getBirthday());
            mPhone.setText(user.getTelephone());
            mFashion.setText(user.getDescribe());
            // The cancel-account button is hidden only when logout is exactly the string "false".
            // A null value or any other text shows it.
            if (user.getLogout() != null && user.getLogout().equals("false")) {
                mDelete.setVisibility(View.GONE);
            } else {
                mDelete.setVisibility(View.VISIBLE);
            }
            // A null head image loads the default portrait. A value starting with "http" is loaded
            // as it is. Any other value is treated as a relative path and prefixed with the image
            // host: for example, "a/b.png" becomes host + "a/b.png".
            if (user.getHeadImage()==null){
                GlideUtils.portrait(mContext, null, mCircle);
            }else if (user.getHeadImage().startsWith("http")){
                GlideUtils.portrait(mContext, user.getHeadImage(), mCircle);
            } else {
                GlideUtils.portrait(mContext, "https://img.example/" + user.getHeadImage(),mCircle);

            }
        }
        // The flag is reset on init, so until a gallery pick sets it, a picName would be resolved
        // under DCIM.
        isPicNameFullPath = false;
    }
    /**
     * Shows a year-month-day wheel. The chosen date is formatted with TimeUtils.DATE_FORMAT_DATE
     * into mBirthDay, and that text is what change() posts as birthday.
     */
    private void tvShow(){
        if (pvTime == null) {
            // The current date is read only when the picker is built. Later openings reuse the
            // same picker instead of resetting to today.
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based, so (1950, 0, 1) is 1 January 1950 and (2050, 11, 31)
            // is 31 December 2050. These are the picker's bounds.
            startDate.set(1950, 0, 1);
            endDate.set(2050, 11, 31);
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    mBirthDay.setText(TimeUtils.getTime(date.getTime(),TimeUtils.DATE_FORMAT_DATE));

                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleSize(20)//标题文字大小
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                    .setCancelColor(Color.BLACK)//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(selectedDate)// 默认选中系统当前时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", null, null, null)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();


        }

        // Called on every tap, whether the picker was just built or reused.
        pvTime.show();//弹出时间选择器



    }


    @Override
    protected int getContentResourseId(){
        // BaseActivity inflates this layout for the screen.
        return R.layout.activity_personalinfo;
    }
    /**
     * 显示获取图片对话框
     */
    private void showGetImageDialog() {

        // Index 0 opens the gallery and index 1 the camera. The index is stored in mType, which
        // start() reads.
        final String[] datas = new String[]{
                "相册",
                "拍照"
        };

            new SingleSelectDialog.Builder(this)
                    .setItems(datas, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            mType = which;
                            // start() rechecks both permissions before it opens either source, so
                            // this tap may first trigger a permission request.
                            PersonalInfoActivity.this.start();
                        }
                    })
                    .show();

    }

    /**
     * 处理选择的照片
     * @param resultData
     */
    private void dealSelectPhoto(ResultData resultData){
        // Reads the captured image's uri. A failure while reading is shown as a toast with the
        // reported message.
        Uri uri = resultData.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String message, Exception e) {
                Toast.makeText(PersonalInfoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).GetUri();
        // The capture is cropped to a 1:1 square before it is shown.
        photoFactory.FromCrop(uri)
                .AddAspectX(1)
                .AddAspectY(1)
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消裁剪");
                    }

                    @Override
                    public void onSuccess(ResultData resultData) {
                        // The crop is scaled to 164 by 164 and only set into the round preview.
                        // The upload in change() reads the camera file from DCIM, not this bitmap.
                        dealCropPhoto(resultData.addScaleCompress(164, 164).GetBitmap());
                    }

                    @Override
                    public void onError(String message) {
                        switch (message){
                            // Only the "ERROR_CROP_DATA" message gets a toast. Any other crop
                            // error is ignored.
                            case "ERROR_CROP_DATA":
                                Toast.makeText(PersonalInfoActivity.this, "data为空", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }

    /**
     * 加载剪切后的图片
     * @param bitmap
     */
    private void dealCropPhoto(Bitmap bitmap){
        // Setting isSelect here is what makes change() take the upload path for a camera picture.
        mCircle.setImageBitmap(bitmap);
        isSelect = true;
    }

    private void dealCropPhoto(ResultData resultData) {
        FileOutputStream fos = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", picName);
            fos = new FileOutputStream(file);
            resultData.addScaleCompress(164, 164).GetBitmap();
            fos.flush();
            fos.close();
        } catch (IOException e) {

        }
    }

    /**
     * Builds the directory for compressed gallery copies. mkdirs also returns false when the
     * directory already exists, and its result is not used, so the path, with its trailing slash,
     * is returned in every case.
     */
    private String getPath(){
        String path = Environment.getExternalStorageDirectory() + "/yishuisheng/image/";
        File file = new File(path);
        if (file.mkdirs()){}
        return path;
    }

    /**
     * Opens the library's gallery for exactly one image, with no camera entry and no crop step.
     * Compression writes into getPath(), and the selection returns to onActivityResult under
     * REQUEST_IMAGE.
     */
    public void startMult(){


        /**
         * 单选模式
         */
        PictureSelector.create(this)

                .openGallery(PictureMimeType.ofImage())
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
     * Uses the same permission order as change(): camera first, then storage read. With both
     * granted, mType 0 opens the gallery and 1 opens the camera. Any other value, such as 2, does
     * nothing here.
     */
    private void start(){
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) !=PackageManager.PERMISSION_GRANTED) {
            //去获取权限
            requestPermissions( new String[] {Manifest.permission.CAMERA},Constant.REQ_PERM_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                    Constant.REQ_PERM_EXTERNAL_STORAGE);
        } else {
            if (mType == 0){

                startMult();

            }
            else if(mType == 1){

                // The millisecond prefix gives each capture its own file name. change() uploads
                // the file with this name under DCIM. The cropped bitmap from dealSelectPhoto() is
                // only displayed. picName and isPicNameFullPath take the name only once the camera has
                // written it, so a cancelled capture keeps the picture picked before.
                final String name = System.currentTimeMillis() + "shenfengzheng3.png";
                // A new PhotoFactory is made for each capture, pointed at DCIM and the fresh name.
                // dealSelectPhoto later crops through this same instance.
                photoFactory = new PhotoFactory(this ,
                        Environment.getExternalStorageDirectory() + "/DCIM", name);
                photoFactory.FromCamera()
                        .AddOutPutExtra()
                        .StartForResult(new PhotoFactory.OnResultListener() {
                            @Override
                            public void onCancel() {
                                Log.e(TAG, "取消从相册选择");
                            }

                            @Override
                            public void onSuccess(ResultData resultData) {
                                picName = name;
                                isPicNameFullPath = false;
                                dealSelectPhoto(resultData);
                            }

                            @Override
                            public void onError(String message) {
                            }
                        });

            }
        }

    }
    /**
     * A grant for either code re-enters change() when mType is 2 and start() otherwise. Both
     * methods check the permissions again, so granting the camera can lead straight to the storage
     * request. An empty grantResults, which happens when the request is interrupted, is treated
     * like a denial: a long toast is shown and nothing resumes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("cpz","onRequestPermissionsResult"+requestCode);
        switch (requestCode) {
            case Constant.REQ_PERM_CAMERA:
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    if (mType==2){
                        change();//相机权限点击确定
                    }else {
                        start();//相机权限点击确定


                    }


                } else {
                    Toast.makeText(mContext, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            case Constant.REQ_PERM_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    if (mType==2){
                        change();//文件读写权限点击确定
                    }else {
                        start();//文件读写权限点击确定

                    }


                } else {
                    Toast.makeText(mContext, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

}
