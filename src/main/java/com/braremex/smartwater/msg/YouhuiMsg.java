/*
 * Read-only holder for one coupon's fields: its name, the full amount and the reduction, the start
 * and end times, and an id string. Every field is a String with a getter and no setter.
 */
package com.braremex.smartwater.msg;

public class YouhuiMsg {
    private String fullAmount;
    private String startTime;
    private String idStr;
    private String couponName;
    private String endTime;
    private String reduction;
    public String getCouponName() {
        return couponName;
    }
    public String getFullAmount(){
        return fullAmount;
    }
    public String getEndTime(){
        return endTime;
    }
    public String getIdStr(){
        return idStr;
    }
    public String getReduction(){
        return  reduction;
    }
    public String getStartTime(){
        return startTime;
    }
}
