// Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation): one position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {

    /** The error code of a successful fix. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    /** Accuracy in metres. */
    float getAccuracy();

    /** Where the fix came from ("gps", "network", ...). */
    String getProvider();

    /** The address at the fix, or "" when none is known. */
    String getAddress();
}
