// Stand-in for the Tencent raster map SDK's map.TencentMap (com.tencent.tencentmap.mapsdk.map): the map's camera, markers and listeners.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnMapCameraChangeListener {
        /** The camera is moving. */
        void onCameraChange(CameraPosition cameraPosition);

        /** The camera has come to rest. */
        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        /** A marker was tapped; true if the tap was handled. */
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mMapView;
    final List<Marker> mMarkers = new ArrayList<Marker>();
    LatLng mCenter = new LatLng(39.908692, 116.397477);
    int mZoom = 10;
    OnMapCameraChangeListener mCameraChangeListener;
    OnMarkerClickListener mMarkerClickListener;

    TencentMap(MapView mapView) {
        mMapView = mapView;
    }

    /** Sets the zoom level (3 to 19) around the same centre. */
    public void setZoom(int zoom) {
        mMapView.moveCamera(mCenter, Math.max(3, Math.min(19, zoom)), true);
    }

    public LatLng getMapCenter() {
        return mCenter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMapView);
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }
}
