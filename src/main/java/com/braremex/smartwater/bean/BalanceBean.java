/*
 * Immutable record of one balance transaction holding type, name, time, integral amount and money
 * mode as strings, set once by the constructor and only read afterwards.
 */
package com.braremex.smartwater.bean;

public class BalanceBean {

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
     * Arguments arrive in field order, with detailname filling the name field; nothing is checked
     * or parsed, so null or non-numeric text passes through.
     */
    public BalanceBean(String type, String detailname, String time, String integral, String mode) {
        mType = type;
        mName = detailname;
        mTime = time;
        mIntegral = integral;
        mMoneyMode = mode;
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
