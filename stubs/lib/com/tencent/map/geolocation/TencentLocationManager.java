// Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation): hands on to Android's LocationManager.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixes come from the device's LocationManager (GPS when the request allows it, and the network provider),
 * on the main thread: the last known fix right after the request, then each new one. They are WGS84.
 */
public class TencentLocationManager {

    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager sInstance;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> mListeners =
            new HashMap<TencentLocationListener, LocationListener>();

    private TencentLocationManager(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new TencentLocationManager(context);
        }
        return sInstance;
    }

    /** The coordinate system of the fixes handed out. */
    public int getCoordinateType() {
        // This stub always reports WGS84 because its fixes come straight from Android. The Tencent
        // SDK hands out GCJ-02 coordinates by default.
        return COORDINATE_TYPE_WGS84;
    }

    /** Starts fixes for listener (replacing its earlier request); they stop with removeUpdates. */
    public void requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        List<String> providers = new ArrayList<String>();
        List<String> all = mLocationManager.getAllProviders();
        if (request.allowGPS && all.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Every fix here carries ERROR_OK. The SDK also calls onLocationChanged with
                // non-zero error codes when positioning fails, which never happens in this stub.
                listener.onLocationChanged(new Fix(location, request.requestLevel), TencentLocation.ERROR_OK, "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, "");
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location last = null;
        try {
            for (String provider : providers) {
                mLocationManager.requestLocationUpdates(provider, request.interval, 0, androidListener,
                        Looper.getMainLooper());
                Location known = mLocationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        } catch (SecurityException e) {
            // Without location permission this stub only logs and returns, so the listener never
            // hears of the failure.
            Log.w("TencentLocation", "no location permission", e);
            mLocationManager.removeUpdates(androidListener);
            return;
        }
        mListeners.put(listener, androidListener);
        if (last != null) {
            final Location first = last;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListeners.containsKey(listener)) {
                        listener.onLocationChanged(new Fix(first, request.requestLevel), TencentLocation.ERROR_OK, "OK");
                    }
                }
            });
        }
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener androidListener = mListeners.remove(listener);
        if (androidListener != null) {
            mLocationManager.removeUpdates(androidListener);
        }
    }

    /** A fix from Android's LocationManager. */
    private class Fix implements TencentLocation {

        private final Location mLocation;
        private final int mRequestLevel;

        Fix(Location location, int requestLevel) {
            mLocation = location;
            mRequestLevel = requestLevel;
        }

        @Override
        public double getLatitude() {
            return mLocation.getLatitude();
        }

        @Override
        public double getLongitude() {
            return mLocation.getLongitude();
        }

        @Override
        public float getAccuracy() {
            return mLocation.getAccuracy();
        }

        @Override
        public String getProvider() {
            return mLocation.getProvider();
        }

        @Override
        public String getAddress() {
            if (mRequestLevel < 1 || !Geocoder.isPresent()) {
                return "";
            }
            try {
                List<Address> found = new Geocoder(mContext).getFromLocation(getLatitude(), getLongitude(), 1);
                if (found == null || found.isEmpty()) {
                    return "";
                }
                Address address = found.get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i));
                }
                return sb.toString();
            } catch (IOException e) {
                return "";
            }
        }
    }
}
