/*
 * Immutable item holding a Bitmap image, content text and a count string, set once by the
 * constructor and read through getters.
 */
package com.braremex.smartwater.bean;

import android.graphics.Bitmap;

public class ShopBankBean {

    private Bitmap mImage;
    private String mContent;
    private String mCount;

    public ShopBankBean(Bitmap image,String content,String count){
        mImage = image;
        mContent = content;
        mCount = count;
    }

    public Bitmap getmImage() {
        return mImage;
    }

    public String getmCount() {
        return mCount;
    }

    public String getmContent() {
        return mContent;
    }
}
