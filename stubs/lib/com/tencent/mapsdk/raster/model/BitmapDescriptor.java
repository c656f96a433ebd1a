// Stand-in for the Tencent raster map SDK's model.BitmapDescriptor (com.tencent.mapsdk.raster.model): a marker icon.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource drawn for the icon. */
    public int getResourceId() {
        return resourceId;
    }
}
