// Stand-in for the Tencent raster map SDK's model.BitmapDescriptorFactory (com.tencent.mapsdk.raster.model): makes marker icons.
package com.tencent.mapsdk.raster.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** An icon drawn from a drawable resource. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
