/*
 * Shows a map centred on the user's position, loads nearby devices around the map centre, and lets
 * the user pick one to navigate to or scan a QR code. init builds a help dialog, whose text
 * getWaterHelp fills in later, and sets up the map. onResume and onPause start and stop location
 * updates, and onLocationChanged places or moves the user's marker. Each finished camera move
 * calls getPio, which posts the centre coordinates, adds a marker per returned device tagged with
 * its number, and fills the info panel with the nearest one. Tapping a marker selects another
 * device. The selected device, kept in mCurrentMsg, drives the navigation button. The scan button
 * passes camera and storage permission checks before opening CaptureActivity, and that activity's
 * result opens BuyWaterActivity.
 */
package com.braremex.smartwater.mainfragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braremex.smartwater.R;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.GetWater;
import com.braremex.smartwater.msg.LocationMsg;
import com.braremex.smartwater.qrcode.google.zxing.activity.BuyWaterActivity;
import com.braremex.smartwater.qrcode.google.zxing.activity.CaptureActivity;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.braremex.smartwater.setting.KefuActivity;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.utils.Utils;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself for location callbacks from the location manager and for item clicks from the
 * help dialog.
 */
public class QrCodeFragment extends BaseFragment implements TencentLocationListener, MyDialog.OnCenterItemClickListener{

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;

    @BindView(R.id.distance)
    TextView mDistance;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.qrode_address)
    TextView mAddress;
    @BindView(R.id.rel)
    RelativeLayout mRel;

    @BindView(R.id.btn_qrcode)
    Button btnQrCode;

    /**
     * Devices from the last successful getPio, matched to markers through each marker's number
     * tag; the list is cleared and refilled on each successful response.
     */
    private ArrayList<LocationMsg> mArrayLocation = new ArrayList<LocationMsg>();

    private TencentMap mTencentMap;
    /**
     * Created on the first good fix and only repositioned after that.
     */
    private Marker mLocationMarker;
    private Circle mAccuracyCircle;
    private TencentLocationManager mLocationManager;
    // 定位参数文本
    private String mRequestParams;

    /**
     * Last successful fix; it stays null until the first one, and until then the location button
     * does nothing.
     */
    private TencentLocation mLocation;

    /**
     * Device shown in the info panel; it stays null until getPio or a marker tap sets it, and
     * until then the navigation button is ignored.
     */
    private LocationMsg mCurrentMsg = null;

    /**
     * Text view inside the dialog's layout; the help request's callback fills it asynchronously.
     */
    private TextView mHelp = null;

    private MyDialog mMyDialog;

    @Override
    protected void init () {

        // Inflated with no parent because the dialog, not the fragment, hosts this layout.
        View view = getActivity().getLayoutInflater().inflate(R.layout.get_water_help_dialog, null);
        mHelp = (TextView)view.findViewById(R.id.help);
        // Only writes mHelp, so it can run before the dialog exists; if the response arrives after
        // the dialog is shown, the text appears then.
        getWaterHelp();
        mMyDialog = new MyDialog(mContext, 0, 0, view, R.style.DialogTheme, new int[]{R.id.cancel});
        mMyDialog.setOnCenterItemClickListener(this);
        mMyDialog.setCancelable(true);
        // startLocation uses mLocationManager, which is created here, so initMap must run before
        // the first onResume.
        initMap();

        mToolBar.getRightButton().setTextColor(getResources().getColor(R.color.qcrdeo_title_bg));
        // The toolbar's right button opens the help dialog; the dialog is cancelable, so back or
        // an outside tap also closes it.
        mToolBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMyDialog.show();
            }
        });
    }

    public void getWaterHelp () {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 2);
        mHttpHelper.post("https://app.drinkwater.example/drink-water-api/helpCenter/getAgreement", params, new SimpleCallback<GetWater>(mContext){

            @Override
            public void onSuccess(Response response, GetWater respMsg) {

                // The text is replaced only for a success status with non-null results and
                // content, and that content is rendered as HTML. Any other reply leaves the
                // existing text in place.
                if (null != respMsg && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    if (null != respMsg.getResults() && null != respMsg.getResults().getContext()) {
                        mHelp.setText(Html.fromHtml(respMsg.getResults().getContext()));
                    }
                }
            }

            // All failure callbacks are empty, so a failed request leaves the help text unchanged
            // and shows no message.
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLocation();
    }

    private void startLocation () {

        // Requests a callback every 5000 ms with GPS allowed and request level 1.
        TencentLocationRequest request = TencentLocationRequest.create();
        // 设置定位周期(位置监听器回调周期)
        request.setInterval(5000);
        // 设置定位模式
        request.setAllowGPS(true);
        // 设置匹配的定位请求类型
        request.setRequestLevel(1);
        // Registers this fragment as the listener; stopLocation removes the same instance, so
        // updates run only between onResume and onPause.
        mLocationManager.requestLocationUpdates(request, this);
        // Combines the request's description with the manager's coordinate type; onLocationChanged
        // adds it to the text it builds.
        mRequestParams = request.toString() + ", 坐标系=" + Utils.toString(mLocationManager
                .getCoordinateType());
        Log.i("cpz", "stattLocation" + mRequestParams);
    }

    private void stopLocation () {

        mLocationManager.removeUpdates(this);
    }

    private void initMap () {

        mTencentMap = mMapView.getMap();
        // Initial zoom level 15; the first fix later animates the camera without changing this
        // zoom.
        mTencentMap.setZoom(15);
        mLocationManager = TencentLocationManager.getInstance(mContext);
        mTencentMap.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                // Runs after every finished camera move, including the animation to the first fix,
                // so panning the map reloads devices around the new centre.
                getPio();
            }
        });

        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Compares the tapped marker's tag with each device number and shows the match in
                // the panel. The loop does not stop at the first match, so if numbers repeat, the
                // last match wins.
                for (int i=0; i<mArrayLocation.size(); i++) {

                    LocationMsg msg = mArrayLocation.get(i);
                    if (null != msg.getNumber() && null != marker && null != marker.getTag() && marker.getTag().equals(msg.getNumber())) {
                        mAddress.setText(msg.getAddress());
                        mArea.setText(msg.getArea());
                        mDistance.setText(msg.getDistance() + "米");
                        mRel.setVisibility(View.VISIBLE);
                        mCurrentMsg = msg;
                    }
                }
                return false;
            }
        });
    }

    public void getPio () {

        Map<String, Object> params = new HashMap<>();
        // The request uses the map's centre, not the user's fix, so it follows wherever the map
        // has been panned.
        params.put("lat", mTencentMap.getMapCenter().getLatitude());
        params.put("lng", mTencentMap.getMapCenter().getLongitude());
        mHttpHelper.post("https://app.drinkwater.example/drink-water-api/lbs/getEquipments", params, new SimpleCallback<String>(mContext){

            @Override
            public void onSuccess(Response response, String respMsg) {

                Gson gson = new Gson();
                // The reply is parsed by hand; "success" is read with getAsString, so a JSON
                // boolean true and the string "true" both pass the check.
                JsonObject jsonObject = gson.fromJson(respMsg, JsonObject.class);
                if ("true".equals(jsonObject.get("success").getAsString())) {
                    Type collectionType = new TypeToken<List<LocationMsg>>() {
                    }.getType();
                    List<LocationMsg> list = gson.fromJson(jsonObject.get("result"), collectionType);

                    // Cleared before refilling so marker taps look up only devices from this
                    // response.
                    mArrayLocation.clear();
                    if (null != list && list.size() >= 1) {

                        // 选出距离最近的设备
                        int index = 0;
                        // Distances arrive as strings and are parsed as floats; a value that is
                        // not a number makes Float.valueOf throw.
                        float lastDistance = Float.valueOf(list.get(0).getDistance());
                        for (int i=0; i<list.size(); i++) {

                            LocationMsg msg = list.get(i);
                            float newDistance = Float.valueOf(list.get(i).getDistance());
                            // A strict less-than keeps the earlier device on ties. For distances
                            // "120", "80", "95", index ends at 1 with 80.
                            if (newDistance < lastDistance) {
                                index = i;
                                lastDistance = newDistance;
                            }
                            mArrayLocation.add(msg);
                            Marker locationMarker = mTencentMap.addMarker(new MarkerOptions().position(new LatLng(msg.getLat(), msg.getLng()))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_pio)));
                            // The tag is the device number, which the marker click listener
                            // matches against mArrayLocation.
                            locationMarker.setTag(msg.getNumber());
                        }

                        // index is valid here because mArrayLocation was just refilled with
                        // exactly the list's entries, in the same order.
                        LocationMsg msg = mArrayLocation.get(index);
                        if (null != msg) {
                            mAddress.setText(msg.getAddress());
                            mArea.setText(msg.getArea());
                            mDistance.setText(msg.getDistance() + "米");
                            mRel.setVisibility(View.VISIBLE);
                            mCurrentMsg = msg;
                        }
                    }
                }
            }

            // On any failure the panel, mCurrentMsg and mArrayLocation keep their previous
            // contents.
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {

    }

    @OnClick({R.id.dingwei, R.id.kefu, R.id.location, R.id.btn_qrcode})
    public void viewclick (View view) {

        switch (view.getId()) {
            case R.id.kefu:

                Intent intent = new Intent();
                intent.setClass(mContext, KefuActivity.class);
                startActivity(intent, false);
                break;
            case R.id.dingwei:
                // With no selected device the click does nothing.
                if (null != mCurrentMsg) {
                    openBaiduMap(mCurrentMsg.getLat(), mCurrentMsg.getLng(), mCurrentMsg.getAddress());
                }
                break;
            case R.id.location:
                // Moves the camera back to the last fix, which in turn triggers a device reload
                // through the camera listener.
                if (null != mLocation)
                    mMapView.getController().animateTo(Utils.of(mLocation));
                break;
            case R.id.btn_qrcode:
                startQrCode();
                break;
            default:
                break;
        }
    }

    /**
     * getPackageInfo throws when the package is not installed; the catch turns that into a false
     * result.
     */
    public boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * First of three attempts: each method checks whether its map app's package is installed and
     * falls through to the next, and only when none is installed does the user get a toast.
     */
    private void openBaiduMap(double dlat, double dlon, String dname) {
        boolean isInstall = checkMapAppsIsExist(mContext, "com.baidu.BaiduMap");
        if (isInstall) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The destination is passed as latitude,longitude and dname is encoded into the URI,
            // so the map app reads it back as given.
            intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:"+Uri.encode(dname)+"|latlng:"+dlat+","+dlon+"&mode=transit&sy=3&index=0&target=1"));
            startActivity(intent);
        } else {
            openTencent(dlat, dlon, dname);
        }
    }

    private void openTencent (double dlat, double dlon, String dname) {
        boolean isInstall = checkMapAppsIsExist(mContext, "com.tencent.map");
        if (isInstall) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to="+Uri.encode(dname)+"&tocoord="+dlat+","+dlon+"&policy=1&referer=myapp"));
            startActivity(intent);
        } else {
            openGaoDeMap(dlat, dlon, dname);
        }
    }

    private void openGaoDeMap (double dlat, double dlon, String dname) {

        boolean isInstall = checkMapAppsIsExist(mContext, "com.autonavi.minimap");
        if (isInstall) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Setting the package directs the intent only to that app rather than to any app able
            // to handle the URI.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("androidamap://route?sourceApplication=2131362315&sname=我的位置&dlat="+dlat+"&dlon="+dlon+"&dname="+Uri.encode(dname)+"&dev=0&m=0&t=1"));
            startActivity(intent);
        } else {
            ToastUtils.showSafeToast(mContext, "地图未安装");
        }

    }

    /**
     * Camera permission is checked before storage permission, and only one is requested at a time.
     * Each grant re-enters here through onRequestPermissionsResult: with both missing, the camera
     * is requested, then storage, and then the scanner opens.
     */
    private void startQrCode () {

        // 申请权限
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请CAMERA权限
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请READ_EXTERNAL_STORAGE权限
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.REQ_PERM_EXTERNAL_STORAGE);
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent, Constant.REQ_QR_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("cpz", "onRequestPermissionsResult" + requestCode);
        switch (requestCode) {
            case Constant.REQ_PERM_CAMERA:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    // Permission Denied
                    Toast.makeText(mContext, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case Constant.REQ_PERM_EXTERNAL_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    // Permission Denied
                    Toast.makeText(mContext, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner request with non-null data is handled: the scanned id opens the
        // buy-water screen. The result code is not checked.
        if (requestCode == Constant.REQ_QR_CODE && data != null) {
            // Data without extras is ignored, so nothing opens.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            Intent intent = new Intent(mContext, BuyWaterActivity.class);
            // Forwards the scanned string under the same extra key it was read from.
            intent.putExtra("qr_scan_result", bundle.getString("qr_scan_result"));
            startActivity(intent);
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        Log.i("cpz", "onLocationChanged" + reason);
        // Fixes with any other error code are ignored, and the map keeps the last marker and
        // camera position.
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            mLocation = location;
            StringBuilder sb = new StringBuilder();
            sb.append("定位参数=").append(mRequestParams).append("\n");
            sb.append("(纬度=").append(location.getLatitude()).append(",经度=").append(location.getLongitude()).append(",精度="
                    + location.getAccuracy())
                    .append("), 来源=").append(location.getProvider()).append(", 地址=").append(location.getAddress());

            LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // 以动画方式移动地图视角
            if (null == mLocationMarker) {
                mLocationMarker = mTencentMap.addMarker(new MarkerOptions().position(myLocation)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_mark)));
                mMapView.getController().animateTo(Utils.of(mLocation));
            } else {
                mLocationMarker.setPosition(myLocation);
            }
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }
}
