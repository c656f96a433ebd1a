/*
 * Immutable, serializable product summary of id string, category id, main image, name, lowest
 * price, sale count and video URL, all strings set by the constructor and returned unchanged by
 * getters.
 */
package com.braremex.smartwater.bean;

import java.io.Serializable;

public class ProductsBean implements Serializable {
    private String productName;
    private String idStr;
    private String mainImg;
    private String lowPrice;
    private String fsaleCount;
    private String categoryId;
    private String videoUrl;

    /**
     * Argument order is idStr, categoryId, mainImg, productName, low_price, sale_num, videoUrl,
     * which differs from field declaration order; low_price fills lowPrice and sale_num fills
     * fsaleCount.
     */
    public ProductsBean( String idStr, String categoryId, String mainImg,String productName, String low_price, String sale_num,String videoUrl) {
        this.idStr = idStr;
        this.categoryId = categoryId;
        this.mainImg = mainImg;
        this.productName = productName;
        this.lowPrice = low_price;
        this.fsaleCount = sale_num;
        this.videoUrl= videoUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getFsaleCount() {
        return fsaleCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getIdStr() {
        return idStr;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
