package com.braremex.smartwater.bean;

public class ShuiYouActivityBean {

    private String mBitmap;
    private int mType;   //0,图片； 1，视频
    private String mText2;
    private String mText1;
    private String mIdStr;

    /**
     * type is the fourth argument but the second field. mBitmap holds a String, not a Bitmap.
     */
    public ShuiYouActivityBean(String bitmap, String text1, String text2, int type,String idStr) {
        mBitmap = bitmap;
        mType = type;
        mText2 = text2;
        mText1 = text1;
        mIdStr = idStr;
    }

    public String getmIdStr() {
        return mIdStr;
    }

    public String getBitmap() {
        return mBitmap;
    }

    public int getType() {
        return mType;
    }

    public String getmText2() {
        return mText2;
    }

    public String getmText1() {
        return mText1;
    }
}
