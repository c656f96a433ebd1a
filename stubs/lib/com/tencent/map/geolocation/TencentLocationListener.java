// Stand-in for the Tencent location SDK's TencentLocationListener (com.tencent.map.geolocation): receives fixes.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** A new fix; error is TencentLocation.ERROR_OK when location is valid. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /** A location source (name) changed its status. */
    void onStatusUpdate(String name, int status, String desc);
}
