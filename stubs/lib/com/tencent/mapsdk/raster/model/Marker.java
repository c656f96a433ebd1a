// Stand-in for the Tencent raster map SDK's model.Marker (com.tencent.mapsdk.raster.model): a marker on the map, with a tag.
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class Marker {

    private final View mapView;
    private LatLng position;
    private final BitmapDescriptor icon;
    private Object tag;

    /** A marker shown on mapView, which is redrawn when the marker moves. */
    public Marker(MarkerOptions options, View mapView) {
        this.mapView = mapView;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
