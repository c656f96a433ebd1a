/*
 * Immutable activity entry holding image, type code, status, title and id string, set once by the
 * constructor and read through getters.
 */
package com.braremex.smartwater.bean;

public class ShuiYouActivityBean {

    private String mImage;
    private int mType;   //0,图片； 1，视频
    private String mStatus;
    private String mTitle;
    private String mIdStr;

    /**
     * type is the fourth argument but the second field.
     */
    public ShuiYouActivityBean(String image, String title, String status, int type,String idStr) {
        mImage = image;
        mType = type;
        mStatus = status;
        mTitle = title;
        mIdStr = idStr;
    }

    public String getmIdStr() {
        return mIdStr;
    }

    public String getImage() {
        return mImage;
    }

    /**
     * Returns the raw int; only 0 and 1 have meanings in the field note, and nothing here rejects
     * other values.
     */
    public int getType() {
        return mType;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmTitle() {
        return mTitle;
    }
}
