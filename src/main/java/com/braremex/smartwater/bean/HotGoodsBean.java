/*
 * Immutable, serializable description of one hot-selling item: image, text, price, id string,
 * category id, product id and an add-price flag, all strings set by the constructor and read back
 * through getters.
 */
package com.braremex.smartwater.bean;

import java.io.Serializable;

public class HotGoodsBean implements Serializable {

    private String mImage;
    private String mContent;
    private String mMoney;
    private String mIdStr;
    private String mCateId;
    private String mProductId;
    private String mAddPrice; //加量不加价标志

    /**
     * The seven arguments map in order to the seven fields, with categoryId stored in mCateId;
     * nothing is parsed, so price and flag stay raw strings.
     */
    public HotGoodsBean(String image, String content, String money,String idStr,String categoryId,String productId,String addPrice) {
        mImage = image;
        mContent = content;
        mMoney = money;
        mIdStr = idStr;
        mCateId = categoryId;
        mProductId = productId;
        mAddPrice = addPrice;
    }


    public String getmCateId() {
        return mCateId;
    }

    public String getmIdStr() {
        return mIdStr;
    }

    public String getmProductId() {
        return mProductId;
    }

    public String getmImage() {
        return mImage;
    }

    public String getmMoney() {
        return mMoney;
    }

    public String getmContent() {
        return mContent;
    }

    public String getmAddPrice() {
        return mAddPrice;
    }
}
