// Stand-in for the Tencent raster map SDK's model.CameraPosition (com.tencent.mapsdk.raster.model): the map's centre and zoom.
package com.tencent.mapsdk.raster.model;

public class CameraPosition {

    private final LatLng target;
    private final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
