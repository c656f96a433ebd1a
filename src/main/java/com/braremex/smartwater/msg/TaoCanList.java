/*
 * Gson model of one set-meal entry in a package. TaoCanFragment copies idStr, categoryId,
 * mainImage, setMealName, productNormsJoin and price into a ProductsBean for display.
 */
package com.braremex.smartwater.msg;

public class TaoCanList extends BaseRespMsg{
    /*
            "packageId": 254,
            "productId": 4960,
            "productNormsId": 4973,
            "categoryId": 409,
            "check": 0,
            "productNormsJoin": "{}",
            "price": 29.80,
            "mainImage": "TestImage",
            "setMealName": "夏日饮品套餐",
            "idStr": "645120167172853760"
   */
    public String getProductNormsJoin() {
        return productNormsJoin;
    }

    /**
     * Has a getter but is not among the fields TaoCanFragment copies.
     */
    private String packageId;
    private String idStr;
    private String categoryId;
    private String mainImage;
    /**
     * Gson copies a decimal's text as sent, so 29.80 stays "29.80" with its trailing zero.
     */
    private String price;
    /**
     * Declared as a string, so a JSON string such as the sample's "{}" is passed on unparsed.
     */
    private String productNormsJoin;
    private String setMealName;

    public String getIdStr() {
        return idStr;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getPrice() {
        return price;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getSetMealName() {
        return setMealName;
    }
}
