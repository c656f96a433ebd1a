// Stand-in for the Tencent raster map SDK's map.MapView (com.tencent.tencentmap.mapsdk.map): a plain map view without tiles.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

/**
 * Draws a plain background and each marker's icon (its bottom centre on the marker's point) in Web Mercator
 * at the map's zoom. Dragging pans the map (camera listener: change while moving, finish on release);
 * a tap on a marker's icon calls the marker listener. No tiles are loaded.
 */
public class MapView extends View {

    private static final int TILE_DP = 256;

    private final TencentMap mMap;
    private final MapController mController;
    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new TencentMap(this);
        mController = new MapController(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public TencentMap getMap() {
        return mMap;
    }

    public MapController getController() {
        return mController;
    }

    /** Moves the camera; when finishNow, the finish is reported on the next frame, else by the touch that moves it. */
    void moveCamera(LatLng center, int zoom, boolean finishNow) {
        // The camera jumps to the new centre in one step with a single onCameraChange call,
        // whereas the SDK's animateTo glides there over several frames.
        mMap.mCenter = center;
        mMap.mZoom = zoom;
        invalidate();
        final TencentMap.OnMapCameraChangeListener listener = mMap.mCameraChangeListener;
        if (listener == null) {
            return;
        }
        final CameraPosition position = new CameraPosition(center, zoom);
        listener.onCameraChange(position);
        if (finishNow) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCameraChangeFinish(position);
                }
            });
        }
    }

    private double worldSize() {
        return TILE_DP * getResources().getDisplayMetrics().density * Math.pow(2, mMap.mZoom);
    }

    /** The point's position in world pixels at the current zoom. */
    private double[] toWorld(LatLng point) {
        double size = worldSize();
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.getLatitude()))));
        double x = (point.getLongitude() + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private LatLng fromWorld(double x, double y) {
        double size = worldSize();
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    /** The icon's bounds on screen for a marker. */
    private Rect bounds(Marker marker, Drawable icon) {
        double[] c = toWorld(mMap.mCenter);
        double[] p = toWorld(marker.getPosition());
        int x = (int) Math.round(p[0] - c[0] + getWidth() / 2.0);
        int y = (int) Math.round(p[1] - c[1] + getHeight() / 2.0);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int w = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int h = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
        return new Rect(x - w / 2, y - h, x + w - w / 2, y);
    }

    private Drawable icon(Marker marker) {
        return marker.getIcon() == null ? null : ContextCompat.getDrawable(getContext(), marker.getIcon().getResourceId());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : mMap.mMarkers) {
            if (marker.getPosition() == null) {
                continue;
            }
            Drawable icon = icon(marker);
            if (icon != null) {
                icon.setBounds(bounds(marker, icon));
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a tap are handled here; pinching or double-tapping does not
        // change the zoom as it does in the SDK's map view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    double[] c = toWorld(mMap.mCenter);
                    moveCamera(fromWorld(c[0] - (event.getX() - mLastX), c[1] - (event.getY() - mLastY)),
                            mMap.mZoom, false);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (mMap.mCameraChangeListener != null) {
                        mMap.mCameraChangeListener.onCameraChangeFinish(new CameraPosition(mMap.mCenter, mMap.mZoom));
                    }
                } else {
                    tap((int) event.getX(), (int) event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Hands the topmost marker under (x, y) to the marker listener. */
    private void tap(int x, int y) {
        for (int i = mMap.mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMap.mMarkers.get(i);
            if (marker.getPosition() != null && bounds(marker, icon(marker)).contains(x, y)) {
                if (mMap.mMarkerClickListener != null) {
                    mMap.mMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        performClick();
    }
}
