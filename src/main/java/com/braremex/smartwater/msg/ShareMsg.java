/*
 * Gson model of one shared product with its norms id, sales count, price, image and category. All
 * of these are held as strings, even where the sample sends numbers.
 */
package com.braremex.smartwater.msg;

public class ShareMsg {

    /*
            "productName": "美林泰水",
            "normsId": "678839994404790272",
            "fsaleCount": 0,
            "price": 8398,
            "mainImg": "_50a8894ff1ef41efbc3c732ffc594acd.jpg",
            "categoryId": "17",
            "productId": "655724502262099968"
     */
    private String productName;
    private String normsId;
    private String fsaleCount;
    /**
     * Returned unchanged as text; no unit conversion or formatting happens here.
     */
    private String price;
    private String mainImg;
    private String categoryId;
    private String productId;

    public String getCategoryId() {
        return categoryId;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getNormsId() {
        return normsId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getFsaleCount() {
        return fsaleCount;
    }

    public String getPrice() {
        return price;
    }
}
