/*
 * Holds one post read from the server. The class has no setters or constructor arguments, so its
 * private fields can only be filled by reflection, as a JSON parser does. Callers read them
 * through the getters.
 */
package com.braremex.smartwater.shuiyou;

/**
 * One post of the 水友 feed, as listed by noticeRecommend/list. images holds comma-separated
 * names; createTime is "YYYY-MM-DDThh:mm:ss".
 */
public class RecomandMsg {

    private String id;
    private String title;
    private String publisherName;
    private String publisherImg;
    private String createTime;
    /**
     * A single string. Callers split it on commas to get each name.
     */
    private String images;
    /**
     * The only int field. Every other value, counts and price included, is kept as a string.
     */
    private int uploadType;
    /**
     * dzCount and plCount are strings, so parse them before doing arithmetic.
     */
    private String dzCount;
    private String plCount;
    private String categoryId;
    private String productId;
    private String productName;
    /**
     * A string, so the text is shown as stored and no number formatting is applied.
     */
    private String normsPrice;
    private String mainImg;
    private String fsaleCount;
    private String productStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherImg() {
        return publisherImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImages() {
        return images;
    }

    public int getUploadType() {
        return uploadType;
    }

    public String getDzCount() {
        return dzCount;
    }

    public String getPlCount() {
        return plCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getNormsPrice() {
        return normsPrice;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getFsaleCount() {
        return fsaleCount;
    }

    public String getProductStatus() {
        return productStatus;
    }
}
