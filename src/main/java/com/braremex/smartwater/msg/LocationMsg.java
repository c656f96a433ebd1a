/*
 * Gson model of a location record whose coordinates are stored as text and turned into numbers
 * only when read.
 */
package com.braremex.smartwater.msg;

public class LocationMsg {

    /*
    "address": "广东省深圳市南山区",
	"area": "南山区",
	"areaLat": "22.5332060875",
	"areaLng": "113.9282710911",
	"lat": "22.5332060875",
	"lng": "113.9282710911",
	"number": "40",
	"qrCode": null,
	"distance": 1500.00
     */
    private String address;
    private String area;
    private String areaLat;
    private String areaLng;
    private String lat;
    private String lng;
    private String number;
    private String qrCode;
    /**
     * Gson copies a decimal's text as sent, so 1500.00 is held as "1500.00".
     */
    private String distance;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    /**
     * Parses on every call. Double.parseDouble throws NumberFormatException for non-numeric text
     * and NullPointerException when the field is null; the same holds for the other three
     * coordinate getters.
     */
    public Double getAreaLat() {
        return Double.parseDouble(areaLat);
    }

    public Double getAreaLng() {
        return Double.parseDouble(areaLng);
    }

    public Double getLat() {
        return Double.parseDouble(lat);
    }

    public Double getLng() {
        return Double.parseDouble(lng);
    }

    public String getNumber() {
        return number;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getDistance() {
        return distance;
    }
}
