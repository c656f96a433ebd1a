// Stand-in for the Tencent raster map SDK's map.MapController (com.tencent.tencentmap.mapsdk.map): moves the map's camera.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;

public class MapController {

    private final MapView mMapView;

    MapController(MapView mapView) {
        mMapView = mapView;
    }

    /** Centres the map on point; the camera listener hears the move start now and finish on the next frame. */
    public void animateTo(LatLng point) {
        mMapView.moveCamera(point, mMapView.getMap().mZoom, true);
    }
}
