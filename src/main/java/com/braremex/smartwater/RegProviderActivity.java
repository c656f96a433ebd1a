/*
 * Collects a provider's registration details, two cropped photos and a region, and posts them to
 * the server. init() reads the previous step's RegBean and builds the three-level region picker,
 * and viewclick() sends taps to the photo flow, the picker or reg(). A photo moves through
 * showGetImageDialog(), then start() (camera permission, then storage permission, re-entered from
 * onRequestPermissionsResult), then the gallery or camera, the crop in dealSelectPhoto(), and
 * finally dealCropPhoto(). mSelectView and picName carry the slot and file name across these
 * callbacks. reg() validates the form, uploads both photos when both slots are filled, then posts
 * the registration and opens login on success.
 */
package com.braremex.smartwater;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.braremex.smartwater.bean.PickerCityAddressBean;
import com.braremex.smartwater.bean.RegBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.photofactory.factory.PhotoFactory;
import com.braremex.smartwater.photofactory.result.ResultData;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.braremex.smartwater.utils.StringUtils;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.utils.Utils;
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.SingleSelectDialog;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RegProviderActivity extends BaseActivity {

    @BindView(R.id.shen1)
    TextView mShen1;
    @BindView(R.id.shen2)
    TextView mShen2;
    @BindView(R.id.provider_name)
    ClearEditText mProviderName;
    @BindView(R.id.provider_id)
    ClearEditText mProviderId;
    @BindView(R.id.provider_phone)
    ClearEditText mProviderPhone;
    @BindView(R.id.provider_card)
    TextView mProviderCard;
    @BindView(R.id.provider_address)
    TextView mProviderAddress;
    @BindView(R.id.provider_xiangxiaddress)
    ClearEditText mAllProviderAddress;
    /**
     * Extras bundle from the previous step; its "reg_base" entry holds the RegBean whose account
     * fields reg() sends. While it is null, reg() refuses to submit.
     */
    private Bundle bundle1;
    /**
     * Kept from start() so dealSelectPhoto() crops through the same instance, which was built with
     * the DCIM directory and the current picName.
     */
    private PhotoFactory photoFactory;
    /**
     * Index tapped in the image source dialog: 0 takes the gallery branch in start(), 1 the camera
     * branch.
     */
    private int mySelect = 0;
    /**
     * Photo slot being filled: 0 for the first, 1 for the second, -1 for none. dealCropPhoto()
     * resets it to -1 after each assignment.
     */
    private int mSelectView = -1;
    /**
     * Set once a cropped image is shown in the matching slot; reg() uploads photos only when both
     * flags are true.
     */
    private boolean isSelectShen1 = false;
    private boolean isSelectShen2 = false;
    /**
     * File name of the image being picked now. picName1 and picName2 keep the name of the image last
     * cropped into each slot, for the upload in reg().
     */
    private String picName;
    private String picName1;
    private String picName2;
    /**
     * Region picker built in init(); its selection becomes the text of mProviderAddress.
     */
    private OptionsPickerView pvOptions;

    @Override
    protected void init() {
        // If the bundle is present, the RegBean under "reg_base" prefills the phone field, and
        // reg() later sends that field as the contact phone.
        bundle1 = (Bundle) getIntent().getExtras().get("bundle");
        if (bundle1 != null) {
            RegBean regBean = (RegBean) bundle1.get("reg_base");
            mProviderPhone.setText(regBean.getPhone());
        }
        //  设置地区选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Each index selects one level of the lists in AppAplication. For options1 0, option2
            // 1 and options3 2, the text is item 0's picker text, then its city 1's name, then
            // that city's area entry 2, joined with no separator.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = AppAplication.getInstance().getOptions1Items().get(options1).getPickerViewText()
                        + AppAplication.getInstance().getOptions1Items().get(options1).getCityList().get(option2).getName()
                        + AppAplication.getInstance().getOptions1Items().get(options1).getCityList().get(option2)
                        .getArea().get(options3);
                mProviderAddress.setText(tx);
            }
        }).build();
        // These are the same lists that onOptionsSelect indexes into, so the selected positions
        // map back to them.
        pvOptions.setPicker(AppAplication.getInstance().getOptions1Items(), AppAplication.getInstance()
                .getOptions2Items(), AppAplication.getInstance().getOptions3Items());
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_reg_provider;
    }

    @OnClick({R.id.shen1, R.id.shen2, R.id.provider_address,R.id.ac_reg_btn})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.shen1:
                // The slot and a file name are stored before the dialog opens, because the result
                // comes back through several async callbacks. With currentTimeMillis() at 123, the
                // name is "123shenfengzheng1.png".
                mSelectView = 0;
                picName = System.currentTimeMillis() + "shenfengzheng1.png";
                showGetImageDialog();
                break;
            case R.id.shen2:
                mSelectView = 1;
                picName = System.currentTimeMillis() + "shenfengzheng2.png";
                showGetImageDialog();
                break;
            case R.id.provider_address:
                // An open soft keyboard is hidden first so it does not stay over the picker.
                if (Utils.isSoftShowing(this)) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    View view1 = getWindow().peekDecorView();
                    if (view1 != null) {
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                }
                pvOptions.show();
                break;
            case R.id.ac_reg_btn:
                reg();
                break;
            default:
        }
    }

    /**
     * Fields are checked in this order, stopping at the first problem with a toast: name, phone
     * (non-empty, then StringUtils.isMobileNum), device ID, ID card number, region, detailed
     * address, then the previous step's bundle.
     */
    public void reg() {
        String name=mProviderName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastUtils.showSafeToast(RegProviderActivity.this,"请输入姓名");
            return;
        }
        String mobile=mProviderPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showSafeToast(RegProviderActivity.this,"请输入手机号码");
            return;
        }
        if (!StringUtils.isMobileNum(mobile)){
            ToastUtils.showSafeToast(RegProviderActivity.this,"请核对手机号码");
            return;
        }
        String deviceId=mProviderId.getText().toString().trim();
        if (TextUtils.isEmpty(deviceId)){
            ToastUtils.showSafeToast(RegProviderActivity.this,"请输入设备ID");
            return;
        }
        String identityNum=mProviderCard.getText().toString().trim();
        if (TextUtils.isEmpty(identityNum)){
            ToastUtils.showSafeToast(RegProviderActivity.this,"请输入身份证号码");
            return;
        }
        String area=mProviderAddress.getText().toString().trim();
        if (TextUtils.isEmpty(area)){
            ToastUtils.showSafeToast(RegProviderActivity.this,"请输入地区");
            return;
        }
        String addressDetail=mAllProviderAddress.getText().toString().trim();
        if (TextUtils.isEmpty(addressDetail)){
            ToastUtils.showSafeToast(RegProviderActivity.this,"请输入详细地址");
            return;
        }
        if (bundle1 == null){
            ToastUtils.showSafeToast(RegProviderActivity.this,"注册信息不完整，请返回上一步");
            return;
        }
        //上传图片
        if (isSelectShen1 && isSelectShen2) {
            // Each upload sends the file named for its slot from DCIM on external storage. A
            // success response does nothing more; only a missing or non-success status shows an
            // error.
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", picName1);
            mHttpHelper.post("https://api.example/drink-water-api/utils/uploadForm", file, new SimpleCallback<BaseRespMsg>(this) {
                @Override
                public void onSuccess(Response response, BaseRespMsg baseRespMsg) {
                    if (baseRespMsg==null || !baseRespMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)){
                        showNormalErr(baseRespMsg);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    showFail();
                }

                @Override
                public void onServerError(Response response, int errorCode, String msg) {
                    showFail();
                }
            });
            // The second upload starts right after the first, and the registration post below is
            // issued without waiting for either.
            File file2 = new File(Environment.getExternalStorageDirectory() + "/DCIM", picName2);
            mHttpHelper.post("https://api.example/drink-water-api/utils/uploadForm", file2, new SimpleCallback<BaseRespMsg>(this) {
                @Override
                public void onSuccess(Response response, BaseRespMsg baseRespMsg) {
                    if (baseRespMsg==null || !baseRespMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)){
                        showNormalErr(baseRespMsg);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    showFail();
                }

                @Override
                public void onServerError(Response response, int errorCode, String msg) {
                    showFail();
                }
            });
        }
        Map<String,Object> params=new HashMap<>();
        // Account fields come from the previous step's RegBean; bundle1 was checked above.
        RegBean regBean = (RegBean) bundle1.get("reg_base");
        // Code, passwords and account mobile come from RegBean, and equipmentId is the IMEI from
        // Utils. The rest are form values, so "mobile" and "phone" differ if the prefilled phone
        // was edited.
        params.put("code",regBean.getCode());
        params.put("confirmPwd",regBean.getNewPw());
        params.put("equipmentId",Utils.getIMEI(this));
        params.put("identityType","PERSONAL");
        params.put("loginPwd",regBean.getPw());
        params.put("mobile",regBean.getPhone());
        params.put("contacts",name);
        params.put("identityNum",identityNum);
        params.put("phone",mobile);
        params.put("area",area);
        params.put("addressDetail",addressDetail);
        Log.i("cpz","mobileRegister");
        mHttpHelper.post("https://api.example/drink-water-api/app/authorize/mobileRegister", params, new SimpleCallback<BaseRespMsg>(this) {
            @Override
            public void onSuccess(Response response, BaseRespMsg baseRespMsg) {
                // Success needs a non-null body with STATUS_SUCCESS; anything else, including
                // null, goes to showNormalErr.
                if (baseRespMsg!=null && baseRespMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)){
                    ToastUtils.showSafeToast(RegProviderActivity.this,"注册成功");
                    Intent intent=new Intent();
                    intent.setClass(RegProviderActivity.this,LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in this task to the
                    // top and closes the activities above it. This screen then finishes, so back
                    // does not return to the form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    RegProviderActivity.this.finish();
                }else{
                    showNormalErr(baseRespMsg);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int errorCode, String msg) {
                showFail();
            }
        });
    }

    /**
     * The tapped index goes into mySelect before start() runs, and start() reads it to choose the
     * gallery (0) or the camera (1).
     */
    private void showGetImageDialog() {
        String[] datas = {"相册", "相机"};
        SingleSelectDialog.Builder builder = new SingleSelectDialog.Builder(this);
        builder.setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                mySelect = which;
                start();
            }
        }).show();

    }

    /**
     * Gets the picked image's Uri, with errors from ResultData shown as a short toast. It crops
     * the image at a 1:1 aspect and passes the result, scaled by 600 by 600, to
     * dealCropPhoto(Bitmap).
     */
    private void dealSelectPhoto(ResultData data) {
        Uri uri = data.setExceptionListener((error, e) -> Toast.makeText(RegProviderActivity.this, error, Toast
                .LENGTH_SHORT).show()).GetUri();
        photoFactory.FromCrop(uri).AddAspectX(1).AddAspectY(1).StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onCancel() {
                Log.e(BaseActivity.TAG, "取消裁剪");
            }

            @Override
            public void onSuccess(ResultData data) {
                dealCropPhoto(data.addScaleCompress(600, 600).GetBitmap());
            }

            // Only the ERROR_CROP_DATA type shows a message; other error types do nothing.
            @Override
            public void onError(String errorType) {
                switch (errorType) {

                    case "ERROR_CROP_DATA":
                        Toast.makeText(RegProviderActivity.this, "data为空", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * 裁剪的图片预览
     */
    private void dealCropPhoto(Bitmap bitmap) {
        // The slot chosen in viewclick() gets the bitmap as its background and records the current
        // picName, which reg() uploads for that slot.
        if (mSelectView == 0) {
            mShen1.setBackground(new BitmapDrawable(bitmap));
            isSelectShen1 = true;
            picName1 = picName;
        } else if (mSelectView == 1) {
            mShen2.setBackground(new BitmapDrawable(bitmap));
            isSelectShen2 = true;
            picName2 = picName;
        }
        // The slot index is reset so a stale index is not reused by a later result.
        mSelectView = -1;
    }

    /**
     * Does the same slot assignment as the Bitmap overload, with the image scaled by 164 by 164.
     * Opening the stream creates or truncates DCIM/picName; if that throws, the IOException is
     * swallowed and no slot is updated.
     */
    private void dealCropPhoto(ResultData data) {

        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", picName);
            FileOutputStream fos = new FileOutputStream(file);
            Bitmap bitmap = data.addScaleCompress(164, 164).GetBitmap();
            if (mSelectView == 0) {
                mShen1.setBackground(new BitmapDrawable(bitmap));
                isSelectShen1 = true;
                picName1 = picName;
            } else if (mSelectView == 1) {
                mShen2.setBackground(new BitmapDrawable(bitmap));
                isSelectShen2 = true;
                picName2 = picName;
            }
            mSelectView = -1;
            fos.flush();
            fos.close();

        } catch (IOException e) {
        }


    }

    /**
     * Requests the camera permission first, then external storage write, one per call. Each grant
     * re-enters here through onRequestPermissionsResult, and the gallery or camera chosen in
     * mySelect opens only once both permissions are held.
     */
    private void start() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.REQ_PERM_EXTERNAL_STORAGE);
        } else{
            if (mySelect == 0) {
                // A new PhotoFactory is built for each pick, writing under DCIM with the name set
                // in viewclick(), and stored in the field for the crop step.
                photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
                photoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(BaseActivity.TAG, "取消从相册选择");
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        dealSelectPhoto(data);
                    }

                    @Override
                    public void onError(String errorType) {

                    }
                });
            } else if (mySelect == 1) {
                photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
                // AddOutPutExtra() is added only on the camera path; both paths hand their result
                // to dealSelectPhoto().
                photoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(BaseActivity.TAG, "取消从相册选择");
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        dealSelectPhoto(data);
                    }

                    @Override
                    public void onError(String errorType) {

                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("cpz", "onRequestPermissionsResult" + requestCode);
        switch (requestCode) {
            case Constant.REQ_PERM_CAMERA:
                if (grantResults.length >0  && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    start();
                }else{
                    Toast.makeText(mContext,"请至权限中心打开本应用的相机访问权限",Toast.LENGTH_LONG).show();
                }
                break;
            case Constant.REQ_PERM_EXTERNAL_STORAGE:
                if (grantResults.length >0  && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    start();
                }else{
                    Toast.makeText(mContext,"请至权限中心打开本应用的文件读写权限",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
