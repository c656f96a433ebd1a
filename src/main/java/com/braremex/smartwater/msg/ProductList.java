/*
 * Gson model of one product row in a listing. Every value, including the numeric categoryId,
 * fsaleCount and lowPrice, is kept as text.
 */
package com.braremex.smartwater.msg;

public class ProductList {
    /*"idStr": "713675615341404160",
            "categoryId": 409,
            "fsaleCount": 0,
            "lowPrice": 65,
            "mainImg": "_ee1755a4daa84edbb2b939b1420cce91.jpg",
            "productName": "华桥生态园桶装水",
            "videoUrl": "<<null>>"*/

    private String idStr;
    private String categoryId;
    private String fsaleCount;
    private String lowPrice;
    private String mainImg;
    private String productName;
    private String videoUrl;

    /**
     * As text, all 18 digits of a sample id survive, which a double could not hold exactly.
     */
    public String getIdStr() {
        return idStr;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getFsaleCount() {
        return fsaleCount;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Returned exactly as received; nothing here checks whether it holds a usable address.
     */
    public String getVideoUrl() {
        return videoUrl;
    }
}
