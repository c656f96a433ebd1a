/*
 * Collects the company part of a two-step registration and posts it to the server. The first
 * step's data arrives as a RegBean under "reg_base" in the intent's "bundle" extra, and init()
 * prefills the phone from it and builds the region picker from the lists AppAplication holds. A
 * tap on one of the three picture slots records a file name and slot index, then runs the source
 * dialog, start() with its permission checks, and PhotoFactory's pick and crop; dealCropPhoto then
 * fills that slot. reg() checks the fields in order, uploads the three pictures when every slot is
 * filled, and posts the registration, returning to LoginActivity on success.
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RegComponyActivity extends BaseActivity {


    /**
     * RegComponyActivity_ViewBinding assigns the views below; they are null before binding and
     * again after its unbind().
     */
    @BindView(R.id.compony_name)
    ClearEditText mComponyName;
    @BindView(R.id.compony_contact)
    ClearEditText mComponyContact;
    @BindView(R.id.compony_phone)
    ClearEditText mComponyPhone;
    @BindView(R.id.compony_card)
    ClearEditText mComponyCard;
    @BindView(R.id.compony_id)
    ClearEditText mComponyId;
    /**
     * The region picker's callback sets this text, and reg() reads it back as the area value.
     */
    @BindView(R.id.compony_address)
    TextView mComponyAddress;
    @BindView(R.id.compony_xiangxiaddress)
    ClearEditText mComponyAllAddress;
    /**
     * These are the three picture slots; dealCropPhoto draws the scaled picture as the slot's
     * background.
     */
    @BindView(R.id.compony_shenfen1)
    TextView mShen1;
    @BindView(R.id.compony_shenfen2)
    TextView mShen2;
    @BindView(R.id.compony_shenfen3)
    TextView mShen3;
    /**
     * Kept because reg() reads "reg_base" from it again. While it is null, reg() stops with a
     * toast.
     */
    private Bundle bundle1;
    /**
     * start() builds a new instance for each pick, with the target name taken from picName, and
     * dealSelectPhoto uses the same instance for the crop step.
     */
    private PhotoFactory photoFactory;
    /**
     * File name for the picture currently being picked. picName1 to picName3 keep the name of the
     * picture last cropped into each slot, and those are what reg() uploads.
     */
    private String picName;

    /**
     * Built once in init() and shown from the address tap.
     */
    private OptionsPickerView pvOptions;
    /**
     * Index chosen in the source dialog: 0 picks from the gallery, while 1 and 2 open the camera
     * in start().
     */
    private int mySelect = 0;
    /**
     * Slot being filled: 0, 1 or 2 for mShen1 to mShen3, or -1 for none; the slot tap sets it and
     * the crop handler resets it.
     */
    private int mSelectView = -1;
    private String picName1;
    private String picName2;
    private String picName3;
    /**
     * Each flag is set once its slot holds a picture and is not cleared again here; reg() uploads
     * only when all three are true.
     */
    private boolean isSelectShen1 = false, isSelectShen2 = false, isSelectShen3 = false;

    @Override
    protected void init() {
        // When "bundle" is absent, bundle1 stays null and the phone field stays blank.
        bundle1 = (Bundle) getIntent().getExtras().get("bundle");
        if (bundle1 != null) {
            // The bean's phone only prefills the field, which the user can still edit; reg() sends
            // both this field and the bean's phone.
            RegBean bean = (RegBean) bundle1.get("reg_base");
            mComponyPhone.setText(bean.getPhone());
        }

        // The picker hands back one index per level, and the callback resolves all three through
        // getOptions1Items() rather than the level lists given to setPicker.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                PickerCityAddressBean opt1tx = AppAplication.getInstance().getOptions1Items().get(options1);
                // The three names are joined without separators: indices (0, 1, 2) give item 0's
                // text, then the name of its city 1, then area 2 of that city.
                String tx = opt1tx.getPickerViewText()
                        + opt1tx.getCityList().get(option2).getName()
                        + opt1tx.getCityList().get(option2).getArea().get(options3);
                mComponyAddress.setText(tx);
            }
        })
                .build();
        // The level lists must line up index by index with the city and area lists inside
        // options1Items, because the callback above resolves selections through options1Items.
        pvOptions.setPicker(AppAplication.getInstance().getOptions1Items(), AppAplication.getInstance().getOptions2Items(), AppAplication.getInstance().getOptions3Items());
    }

    @OnClick({R.id.ac_reg_btn, R.id.compony_address, R.id.compony_shenfen1, R.id.compony_shenfen2, R.id.compony_shenfen3})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ac_reg_btn:
                reg();
                break;
            case R.id.compony_address:
                // The keyboard is hidden first so that it does not cover the picker when the
                // picker opens.
                if (Utils.isSoftShowing(this)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //获取当前窗体的DecorView
                    View v = getWindow().peekDecorView();
                    if (v != null) {
                        //强制隐藏键盘
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                pvOptions.show();
                break;
            case R.id.compony_shenfen1:
                // Each tap builds a fresh name from the current time in milliseconds followed by
                // the slot's suffix, so a repeated pick for a slot writes a new file rather than
                // reusing the old one.
                picName = System.currentTimeMillis() + "shenfengzheng1.png";
                mSelectView = 0;
                showGetImageDialog();
                break;
            case R.id.compony_shenfen2:
                mSelectView = 1;
                picName = System.currentTimeMillis() + "shenfengzheng2.png";
                showGetImageDialog();
                break;
            case R.id.compony_shenfen3:
                mSelectView = 2;
                picName = System.currentTimeMillis() + "shenfengzheng3.png";
                showGetImageDialog();
                break;
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_reg_compony;
    }

    /**
     * Validation runs in this order: name, contact, phone (present and passing isMobileNum), ID
     * number, region, detailed address, then the first step's bundle. The first failure shows its
     * toast and returns before any request is sent.
     */
    public void reg() {

        String name = mComponyName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showSafeToast(this, "请输入公司名称");
            return;
        }

        String contact = mComponyContact.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showSafeToast(this, "请输入联系人");
            return;
        }

        String phone = mComponyPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
            return;
        }
        String identityNum = mComponyCard.getText().toString().trim();
        if (TextUtils.isEmpty(identityNum)) {
            ToastUtils.showSafeToast(this, "请输入身份证号码");
            return;
        }
        String area = mComponyAddress.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            ToastUtils.showSafeToast(this, "请输入地区");
            return;
        }
        String addressDetail = mComponyAllAddress.getText().toString().trim();
        if (TextUtils.isEmpty(addressDetail)) {
            ToastUtils.showSafeToast(this, "请输入详细地址");
            return;
        }
        if (bundle1 == null) {
            ToastUtils.showSafeToast(this, "注册信息不完整，请返回上一步");
            return;
        }

        // Uploads run only when all three slots are filled; otherwise none is sent and
        // registration still goes ahead. Each picture is read back from DCIM under the name its
        // slot recorded.
        if (isSelectShen1 && isSelectShen2 && isSelectShen3) {
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", picName1);
            // Each upload is a separate asynchronous request. Its result only shows an error on
            // failure and neither delays nor changes the registration posted below.
            mHttpHelper.post("https://app.water.example/drink-water-api/utils/uploadForm", file, new SimpleCallback<BaseRespMsg>(RegComponyActivity.this) {

                @Override
                public void onSuccess(Response response, BaseRespMsg respMsg) {
                    // A null body or any status other than success counts as an error.
                    if (respMsg == null || !respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS))
                        showNormalErr(respMsg);
                }

                @Override
                public void onError(Response response, int errCode, Exception e) {
                    showFail();
                }

                @Override
                public void onServerError(Response response, int httpCode, String message) {
                    showFail();
                }
            });
            File file2 = new File(Environment.getExternalStorageDirectory() + "/DCIM", picName2);
            mHttpHelper.post("https://app.water.example/drink-water-api/utils/uploadForm", file2, new SimpleCallback<BaseRespMsg>(RegComponyActivity.this) {

                @Override
                public void onSuccess(Response response, BaseRespMsg respMsg) {
                    if (respMsg == null || !respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS))
                        showNormalErr(respMsg);
                }

                @Override
                public void onError(Response response, int errCode, Exception e) {
                    showFail();
                }

                @Override
                public void onServerError(Response response, int httpCode, String message) {
                    showFail();
                }
            });
            File file3 = new File(Environment.getExternalStorageDirectory() + "/DCIM", picName3);
            mHttpHelper.post("https://app.water.example/drink-water-api/utils/uploadForm", file3, new SimpleCallback<BaseRespMsg>(RegComponyActivity.this) {

                @Override
                public void onSuccess(Response response, BaseRespMsg respMsg) {
                    if (respMsg == null || !respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS))
                        showNormalErr(respMsg);
                }

                @Override
                public void onError(Response response, int errCode, Exception e) {
                    showFail();
                }

                @Override
                public void onServerError(Response response, int httpCode, String message) {
                    showFail();
                }
            });
        }
        // Account fields come from the first step's RegBean and contact fields come from this
        // screen. The bean's phone goes out as mobile and the edited field goes out as phone.
        Map<String, Object> params = new HashMap<>();
        // bundle1 was checked above.
        RegBean bean = (RegBean) bundle1.get("reg_base");
        params.put("code", bean.getCode());
        params.put("confirmPwd", bean.getNewPw());
        // This is the device identifier as returned by Utils.getIMEI.
        params.put("equipmentId", Utils.getIMEI(this));
        params.put("identityType", "DIRECT");
        params.put("loginPwd", bean.getPw());
        params.put("mobile", bean.getPhone());
        params.put("contacts", contact);
        params.put("identityNum", identityNum);
        params.put("phone", phone);
        params.put("area", area);
        params.put("addressDetail", addressDetail);
        mHttpHelper.post("https://app.water.example/drink-water-api/app/authorize/mobileRegister", params,
                new SimpleCallback<BaseRespMsg>(RegComponyActivity.this) {
                    @Override
                    public void onSuccess(Response response, BaseRespMsg respMsg) {
                        // On success, LoginActivity is started with CLEAR_TOP, which removes the
                        // activities above an existing LoginActivity in the task, and this screen
                        // finishes.
                        if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                            ToastUtils.showSafeToast(RegComponyActivity.this,"注册成功");
                            Intent intent = new Intent();
                            intent.setClass(RegComponyActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else
                            showNormalErr(respMsg);
                    }

                    @Override
                    public void onError(Response response, int errCode, Exception e) {
                        showFail();
                    }

                    @Override
                    public void onServerError(Response response, int httpCode, String message) {
                        showFail();
                    }
                });
    }

    /**
     * Offers two sources. The index of the tapped row becomes mySelect (0 for the gallery, 1 for
     * the camera), and start() runs after the dialog is cancelled.
     */
    private void showGetImageDialog() {
        final String[] datas = new String[]{
                "相册",
                "相机",
        };
        SingleSelectDialog.Builder builder = new SingleSelectDialog.Builder(this);
        builder.setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                mySelect = which;
                start();
            }
        });
        builder.show();
    }

    /*
    * 处理结果
    *
    * @param data
    */
    private void dealSelectPhoto(ResultData data) {
        // Gets the Uri of the picked image; a failure while reading it is reported through the
        // listener as a toast.
        Uri uri = data.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String msg, Exception e) {
                Toast.makeText(RegComponyActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }).GetUri();
        // Crops at a 1:1 aspect using the PhotoFactory that start() built for this pick.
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
                        // The cropped picture is scaled to 300 by 300 before it is shown in the
                        // slot.
                        dealCropPhoto(data.addScaleCompress(300, 300).GetBitmap());
                    }

                    @Override
                    public void onError(String msg) {

                        // Only ERROR_CROP_DATA produces a toast; any other message is ignored.
                        switch (msg) {
                            case "ERROR_CROP_DATA":
                                Toast.makeText(RegComponyActivity.this, "data为空", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });

    }

    /**
     * Shows the bitmap in the slot chosen by mSelectView and marks that slot filled with the
     * picture just written under picName. Resetting to -1 means a repeated result changes no slot
     * until the user taps a slot again.
     */
    private void dealCropPhoto(Bitmap bitmap) {
        if (mSelectView == 0) {
            mShen1.setBackground(new BitmapDrawable(bitmap));
            isSelectShen1 = true;
            picName1 = picName;
        }
        else if (mSelectView == 1) {
            mShen2.setBackground(new BitmapDrawable(bitmap));
            isSelectShen2 = true;
            picName2 = picName;
        }else if (mSelectView == 2) {
            mShen3.setBackground(new BitmapDrawable(bitmap));
            isSelectShen3 = true;
            picName3 = picName;
        }
        mSelectView = -1;
    }

    /**
     * Takes a crop result instead of a bitmap. It opens DCIM/picName, which creates or truncates
     * that file, scales the picture to 224 by 158 and fills the current slot the same way as the
     * Bitmap overload.
     */
    private void dealCropPhoto(ResultData resultData) {
        try {
            // If opening the stream throws an IOException, the empty catch means the slot, its
            // flag and mSelectView all stay unchanged.
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", picName);
            FileOutputStream fos = new FileOutputStream(file);
            Bitmap bitmap = resultData.addScaleCompress(224, 158).GetBitmap();
            if (mSelectView == 0) {
                mShen1.setBackground(new BitmapDrawable(bitmap));
                isSelectShen1 = true;
                picName1 = picName;
            }
            else if (mSelectView == 1) {
                mShen2.setBackground(new BitmapDrawable(bitmap));
                isSelectShen2 = true;
                picName2 = picName;
            }else if (mSelectView == 2) {
                mShen3.setBackground(new BitmapDrawable(bitmap));
                isSelectShen3 = true;
                picName3 = picName;
            }
            mSelectView = -1;
            fos.flush();
            fos.close();
        } catch (IOException e) {

        }
    }


    /**
     * Asks for one permission at a time, camera first and then storage. onRequestPermissionsResult
     * calls start() again after each grant, so with both missing the user sees two prompts before
     * the source opens.
     */
    private void start() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    Constant.REQ_PERM_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constant.REQ_PERM_EXTERNAL_STORAGE);
        } else {
            if (mySelect == 0) {
                // PhotoFactory is given DCIM and the name that the slot's tap set in picName, so
                // the cropped picture is saved under the name that reg() uploads.
                photoFactory = new PhotoFactory(RegComponyActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
                // A cancelled pick only logs, so the slot stays as it was and mSelectView keeps
                // its index.
                photoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消从相册选择");
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        dealSelectPhoto(data);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            } else if (mySelect == 1) {
                photoFactory = new PhotoFactory(RegComponyActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
                // AddOutPutExtra is applied only on the camera paths, and the capture then goes
                // through the same crop step as a gallery pick.
                photoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消从相册选择");
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        dealSelectPhoto(data);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            } else if (mySelect == 2) {
                // Index 2 takes the same camera path as index 1.
                photoFactory = new PhotoFactory(RegComponyActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
                photoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消从相册选择");
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        dealSelectPhoto(data);
                    }

                    @Override
                    public void onError(String msg) {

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
                // An empty result array counts as denied, the same as a refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    start();
                } else {
                    //提示用户手动打开权限
                    Toast.makeText(mContext, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            case Constant.REQ_PERM_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    start();
                } else {
                    //提示用户手动打开权限
                    Toast.makeText(mContext, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
