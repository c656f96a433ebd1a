// Stand-in for the Tencent location SDK's TencentLocationRequest (com.tencent.map.geolocation): how often and how fixes are asked for.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    long interval = 10000;
    boolean allowGPS = true;
    int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Time between fixes in milliseconds. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** Whether satellite positioning may be used beside the network. */
    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    /** Level of detail asked for; from 1 on, a fix carries its address. */
    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    @Override
    public String toString() {
        return "TencentLocationRequest{interval=" + interval + "ms, allowGPS=" + allowGPS
                + ", requestLevel=" + requestLevel + "}";
    }
}
