/*
 * Collects a personal registrant's name, phone, ID number, region and street address, plus one
 * photo for each of the two ID views, then posts a registration request. init() reads the previous
 * step's RegBean from the nested "bundle" extra, prefills the phone, and builds a three-level
 * region picker from the application's cached option lists. Clicks go through viewclick. A photo
 * view sets picName and mSelectView, then runs showGetImageDialog, start, PhotoFactory's gallery
 * or camera flow, dealSelectPhoto (1:1 crop) and dealCropPhoto, which shows the bitmap and records
 * the file name for that side. reg() checks the fields in order, uploads both photos if both are
 * set, posts the form, and on success goes to LoginActivity.
 */
package com.braremex.smartwater;

import android.Manifest;
import android.content.Context;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The photo flow is spread across callbacks, so the fields below carry its state between them:
 * which side is being picked, which source was chosen, and which file names have finished
 * cropping.
 */
public class RegPersionnalActivity extends BaseActivity {

    @BindView(R.id.shenfenzheng1)
    TextView mShen1;

    @BindView(R.id.shenfenzheng2)
    TextView mShen2;

    @BindView(R.id.reg_name)
    ClearEditText mRegName;

    @BindView(R.id.reg_phone)
    ClearEditText mRegPhone;

    @BindView(R.id.reg_card)
    ClearEditText mRegCard;

    @BindView(R.id.address)
    TextView mAdress;

    @BindView(R.id.xiangxi_address)
    ClearEditText mAllAddress;

    /**
     * Nested bundle from the previous registration step, holding a RegBean under "reg_base". When
     * it is null, the phone is not prefilled and reg() stops before sending anything.
     */
    private Bundle bundle1;

    private OptionsPickerView pvOptions;
    private PhotoFactory photoFactory;

    /**
     * picName is the file name for the photo being picked right now, and PhotoFactory writes under
     * it. picName1 and picName2 keep the name of the photo last cropped for each side, so reg() can
     * find both files later.
     */
    private String picName, picName1, picName2;
    /**
     * Index chosen in the source dialog: 0 opens the gallery and 1 the camera. start() does
     * nothing for any other value. It is kept in a field so that start() can run again after a
     * permission grant with the same choice.
     */
    private int mySelect = 0;
    /**
     * Side whose crop is pending: -1 none, 0 the first ID view, 1 the second. It is reset to -1
     * after a crop is applied, so a later stray result updates neither view.
     */
    private int mSelectView = -1;
    /**
     * Each flag turns true once its side has a cropped photo. reg() uploads the photos only when
     * both flags are true.
     */
    private boolean isSelectShen1 = false;
    private boolean isSelectShen2 = false;
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_reg_persionnal;
    }

    @Override
    protected void init() {
        // The starting intent must carry extras, because getExtras() is dereferenced directly.
        // Only the nested "bundle" entry may be missing.
        bundle1 = (Bundle) getIntent().getExtras().get("bundle");
        if (bundle1 != null) {
            RegBean bean = (RegBean) bundle1.get("reg_base");
            mRegPhone.setText(bean.getPhone());
        }

        //選項選擇器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                PickerCityAddressBean cityBean = AppAplication.getInstance().getOptions1Items().get(options1);
                StringBuilder sb = new StringBuilder();
                sb.append(cityBean.getPickerViewText());
                sb.append(cityBean.getCityList().get(option2).getName());
                sb.append(cityBean.getCityList().get(option2).getArea().get(options3));
                mAdress.setText(sb.toString());
            }
        })
                .build();
        // The three lists passed here must match the nesting that the listener reads through
        // getCityList() and getArea(), or the indexes it receives will not line up.
        pvOptions.setPicker(AppAplication.getInstance().getOptions1Items(), AppAplication.getInstance().getOptions2Items(), AppAplication.getInstance().getOptions3Items());//三级选择器
    }

    @OnClick({ R.id.shenfenzheng1, R.id.shenfenzheng2, R.id.address, R.id.ac_reg_btn})
    public void viewclick(View view){
        switch (view.getId()) {
            case R.id.address:
                // The soft keyboard is hidden first if Utils reports it showing. peekDecorView can
                // return null before the window has a decor view, so the token is read only when
                // that view exists.
                if (Utils.isSoftShowing(RegPersionnalActivity.this)) {
                    InputMethodManager imm = (InputMethodManager) RegPersionnalActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = RegPersionnalActivity.this.getWindow().peekDecorView();
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                pvOptions.show();
                break;
            case R.id.ac_reg_btn:
                reg();
                break;
            case R.id.shenfenzheng1:
                // A time prefix gives each pick its own file: a clock value of 12345 yields
                // "12345shenfengzheng1.png". PhotoFactory writes to this name in DCIM.
                picName = System.currentTimeMillis()+"shenfengzheng1.png";
                mSelectView =0;

                showGetImageDialog();
                break;
            case R.id.shenfenzheng2:
                picName = System.currentTimeMillis()+"shenfengzheng2.png";
                mSelectView = 1;
                showGetImageDialog();
                break;
        }
    }

    /**
     * Fields are checked in display order: name, phone (non-empty, then StringUtils.isMobileNum),
     * ID number, region, street address. The first failure shows a toast and returns. The bundle1
     * check comes after all field checks.
     */
    public void reg() {
        String regName = mRegName.getText().toString().trim();
        if (TextUtils.isEmpty(regName)) {
            ToastUtils.showSafeToast(RegPersionnalActivity.this, "请输入姓名");
            return;
        }
        String phone = mRegPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(RegPersionnalActivity.this, "请输入手机号码");
            return;
        }
        if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(RegPersionnalActivity.this, "请核对手机号码");
            return;
        }
        String regCard = mRegCard.getText().toString().trim();
        if (TextUtils.isEmpty(regCard)) {
            ToastUtils.showSafeToast(RegPersionnalActivity.this, "请输入身份证号码");
            return;
        }
        String adress = mAdress.getText().toString().trim();
        if (TextUtils.isEmpty(adress)) {
            ToastUtils.showSafeToast(RegPersionnalActivity.this, "请输入地区");
            return;
        }
        String allAddress = mAllAddress.getText().toString().trim();
        if (TextUtils.isEmpty(allAddress)) {
            ToastUtils.showSafeToast(RegPersionnalActivity.this, "请输入详细地址");
            return;
        }
        if (bundle1 == null) {
            ToastUtils.showSafeToast(RegPersionnalActivity.this, "注册信息不完整，请返回上一步");
            return;
        }

        // Each side's file is posted from DCIM under the name recorded by dealCropPhoto. The
        // registration post below is issued right after these calls and does not depend on their
        // outcome.
        if(isSelectShen2&&isSelectShen1){
            File file1 = new File(Environment.getExternalStorageDirectory()+"/DCIM",picName1);
            mHttpHelper.post("https://app.smartwater.example/drink-water-api/utils/uploadForm",file1,new SimpleCallback<BaseRespMsg>(this){
                @Override
                public void onServerError(Response response, int code, String message) {
                    showFail();
                }

                //            响应成功返回此方法
                @Override
                public void onSuccess(Response response, BaseRespMsg baseRespMsg) {
                    if (baseRespMsg != null && baseRespMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {

                    } else {
                        showNormalErr(baseRespMsg);
                    }
                }

                //            响应数据错误返回此方法
                @Override
                public void onError(Response response, int code, Exception e) {
                    showFail();
                }
            });

            File file2 = new File(Environment.getExternalStorageDirectory()+"/DCIM",picName2);
            mHttpHelper.post("https://app.smartwater.example/drink-water-api/utils/uploadForm",file2,new SimpleCallback<BaseRespMsg>(this){
                @Override
                public void onServerError(Response response, int code, String message) {
                    showFail();
                }

                //            响应成功返回此方法
                @Override
                public void onSuccess(Response response, BaseRespMsg baseRespMsg) {
                    if (baseRespMsg != null && baseRespMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {


                    } else {
                        showNormalErr(baseRespMsg);
                    }
                }

                //            响应数据错误返回此方法
                @Override
                public void onError(Response response, int code, Exception e) {
                    showFail();
                }
            });

        }


        // Account fields come from the earlier step's RegBean: code, mobile, loginPwd from getPw
        // and confirmPwd from getNewPw. The device id comes from Utils.getIMEI, and identityType
        // is fixed to "PERSONAL".
        Map<String, Object> parmMap = new HashMap<String, Object>();

        RegBean bean = (RegBean) bundle1.get("reg_base");
        parmMap.put("code", bean.getCode());
        parmMap.put("confirmPwd", bean.getNewPw());
        parmMap.put("equipmentId", Utils.getIMEI(RegPersionnalActivity.this));
        parmMap.put("identityType", "PERSONAL");
        parmMap.put("loginPwd", bean.getPw());
        parmMap.put("mobile", bean.getPhone());

        parmMap.put("contacts", regName);           //姓名
        parmMap.put("identityNum", regCard);    //身份证号码
        parmMap.put("phone", phone);                //手机号码
        parmMap.put("area", adress);            //地理区域
        parmMap.put("addressDetail", allAddress);   //详细地址

        mHttpHelper.post("https://app.smartwater.example/drink-water-api/app/authorize/mobileRegister", parmMap, new SimpleCallback<BaseRespMsg>(this) {
            @Override
            public void onServerError(Response response, int code, String message) {
                showFail();
            }

            @Override
            public void onSuccess(Response response, BaseRespMsg baseRespMsg) {
                // On a success status this shows a toast, then opens LoginActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which pops any activities stacked above an existing
                // LoginActivity, and finishes this screen. Any other reply, including a null one,
                // goes to showNormalErr.
                if (baseRespMsg != null && baseRespMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    ToastUtils.showSafeToast(RegPersionnalActivity.this, "注册成功");
                    Intent intent = new Intent();
                    intent.setClass(RegPersionnalActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    showNormalErr(baseRespMsg);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showFail();
            }
        });
    }

    /**
     * Item 0 is the gallery and item 1 the camera. The index is stored in mySelect before start()
     * is called.
     */
    private void showGetImageDialog() {
        String[] datas = {"相册", "相机"};

        new SingleSelectDialog.Builder(this).setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                mySelect = i;
                start();
            }
        }).show();
    }

    /**
     * Takes the Uri from the gallery or camera result; if reading it fails, the exception listener
     * shows its message as a toast.
     */
    private void dealSelectPhoto(ResultData rd){
        Uri data= rd.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String msg, Exception e) {
                Toast.makeText(RegPersionnalActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        }).GetUri();


        // Uses the PhotoFactory that start() built for this pick, so the crop works against the
        // same DCIM directory and picName. A successful crop is scaled to 600×600 and passed to
        // dealCropPhoto(Bitmap). Among errors, only "ERROR_CROP_DATA" shows a toast.
        photoFactory.FromCrop(data)
                .AddAspectX(1)
                .AddAspectY(1)
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(TAG,"取消裁剪");
                    }

                    @Override
                    public void onSuccess(ResultData rd) {
                        dealCropPhoto(rd.addScaleCompress(600,600).GetBitmap());
                    }

                    @Override
                    public void onError(String msg) {
                        switch (msg) {
                            case "ERROR_CROP_DATA":
                                Toast.makeText(RegPersionnalActivity.this,"data为空",Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Applies the cropped bitmap to the view selected by mSelectView. Copying picName into
     * picName1 or picName2 here is the only link between the file PhotoFactory wrote and the
     * upload in reg(). Nothing changes if mSelectView is -1.
     */
    private void dealCropPhoto(Bitmap bitmap){
        Log.i("cpz","bitmap"+bitmap.getHeight()+"weight"+bitmap.getWidth());
        if (mSelectView==0) {
            mShen1.setBackground(new BitmapDrawable(bitmap));
            isSelectShen1 = true;
            picName1 = picName;
        }else if(mSelectView==1){
            mShen2.setBackground(new BitmapDrawable(bitmap));
            isSelectShen2 = true;
            picName2 = picName;
        }
        mSelectView = -1;

    }

    private void dealCropPhoto(ResultData rd){

        try {
            File file= new File(Environment.getExternalStorageDirectory()+"/DCIM",picName);
            FileOutputStream out = new FileOutputStream(file);
            Bitmap bitmap = rd.addScaleCompress(164,164).GetBitmap();
            if (mSelectView==0) {
                mShen1.setBackground(new BitmapDrawable(bitmap));
                isSelectShen1 = true;
                picName1 = picName;
            }else if(mSelectView==1){
                mShen2.setBackground(new BitmapDrawable(bitmap));
                isSelectShen2 = true;
                picName2 = picName;
            }
            mSelectView = -1;
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }

    }

    /**
     * Camera permission is checked first, then storage write permission. Each request returns
     * through onRequestPermissionsResult, which calls start() again. Opening the picker can
     * therefore take two rounds of prompts, and the camera permission is asked for even when the
     * gallery is chosen.
     */
    private void start(){
        if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[] {Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
        }else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.REQ_PERM_EXTERNAL_STORAGE);
        }else {

            if (mySelect == 0) {
                // A new PhotoFactory is made for each pick, pointing at DCIM and the current
                // picName, so its output matches the name dealCropPhoto records.
                photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
                photoFactory.FromGallery()//從相冊獲得
                        .StartForResult(new PhotoFactory.OnResultListener() {
                            @Override
                            public void onCancel() {//人爲取消
                                Log.e(TAG, "取消從相冊選擇");
                            }

                            @Override
                            public void onSuccess(ResultData data) {
                                dealSelectPhoto(data);
                            }

                            @Override
                            public void onError(String msg) {//出现错误
                            }
                        });

            } else if (mySelect == 1) {
                // The camera path builds its PhotoFactory the same way and, like the gallery path,
                // hands a successful result to dealSelectPhoto for cropping.
                photoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
                photoFactory.FromCamera()//從相機開始
                        .AddOutPutExtra()
                        .StartForResult(new PhotoFactory.OnResultListener() {
                            @Override
                            public void onCancel() {//人爲取消
                                Log.e(TAG, "取消從相冊選擇");
                            }

                            @Override
                            public void onSuccess(ResultData rd) {
                                dealSelectPhoto(rd);
                            }

                            @Override
                            public void onError(String msg) {//出现错误
                            }
                        });
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("cpz","onRequestPermissionsResult"+requestCode);
        // Each request asks for one permission, so only grantResults[0] is read. An empty result
        // array is treated as a denial and shows the toast. Other request codes are ignored.
        switch (requestCode) {
            case Constant.REQ_PERM_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    start();
                } else {
                    Toast.makeText(mContext,"请至权限中心打开本应用的相机访问权限",Toast.LENGTH_LONG).show();
                }
                break;
            case Constant.REQ_PERM_EXTERNAL_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    start();
                } else {
                    Toast.makeText(mContext,"请至权限中心打开本应用的文件读写权限",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
