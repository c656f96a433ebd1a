/*
 * Immutable record of one transaction detail holding type, name, time, integral amount and money
 * mode as strings, set once and read through getters.
 */
package com.braremex.smartwater.bean;

public class DetailBean {

    //交易类型
    private String mType;
    //交易名称
    private String mName;
    //交易时间
    private String mTime;
    //交易积分
    private String mIntegral;
    //余额类型
    private String mMoneyMode;

    /**
     * Argument order differs from field order: type comes fourth, after name, time and integral,
     * so callers must pass it in that slot.
     */
    public DetailBean(String detailname, String time, String integral, String type,String mMode) {
        mName = detailname;
        mTime = time;
        mIntegral = integral;
        mType = type;
        mMoneyMode = mMode;
    }

    public String getmMoneyMode() {
        return mMoneyMode;
    }

    public String getmType() {
        return mType;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmName() {
        return mName;
    }

    public String getmIntegral() {
        return mIntegral;
    }
}
