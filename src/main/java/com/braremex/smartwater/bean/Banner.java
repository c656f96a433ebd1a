/*
 * Mutable carrier for one banner holding a category id, link URL, id string, image URL and product
 * id, each with a getter and setter. Because it extends BaseRespMsg, it also carries that type's
 * members.
 */
package com.braremex.smartwater.bean;

import com.braremex.smartwater.msg.BaseRespMsg;

public class Banner extends BaseRespMsg{
    /**
     * All five fields start null until a setter assigns them, and the getters return them exactly
     * as stored, with no defaults.
     */
    private String categoryId;
    private String hrefUrl;
    private String idStr;
    private String imageUrl;
    private String productId;

    public String getCategoryId() {
        return categoryId;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public String getIdStr() {
        return idStr;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
