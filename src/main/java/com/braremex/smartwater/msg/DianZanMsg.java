/*
 * Gson model for a response whose result is one published post: title, images, publisher details,
 * linked product and counters. Every field is held as a String, including counts and createTime.
 * For such fields Gson copies a JSON number's text as sent, so callers convert values themselves.
 * The sample's id key has no matching field and is skipped during parsing.
 */
package com.braremex.smartwater.msg;

public class DianZanMsg extends BaseRespMsg {

    /**
     * Package-private and filled only by Gson reflection, since there is no setter.
     */
    Result result;

    public Result getResults() {
        return result;
    }

    /**
     * Declared non-static, unlike the nested results of most sibling messages, so creating one
     * outside Gson needs an enclosing DianZanMsg instance.
     */
    public class Result {

        /*
            "dzCount": 0,
            "sellerId": 0,
            "normsPrice": 0,
            "title": "发布标题",
            "createTime": 1459779733000,
            "images": "图片地址",
            "publisherName": "发布者名字",
            "productId": "关联商品理论Id",
            "productName": "关联商品名字",
            "publisherId": 0,
            "categoryId": 0,
            "mainImg": "主表图片",
            "plCount": 4,
            "zfCount": 0,
            "id": 2,
            "publisherImg": "发布者图片",
            "categoryName": "文章分类名字"
         */
        private String dzCount;
        private String sellerId;
        private String normsPrice;
        private String title;
        /**
         * A numeric timestamp in the JSON arrives here as its digit text, so any date display must
         * parse it first.
         */
        private String createTime;
        private String images;
        private String publisherName;
        private String productId;
        private String productName;
        private String publisherId;
        private String categoryId;
        private String mainImg;
        private String plCount;
        private String zfCount;
        /**
         * publisherImg and mainImg are image references kept exactly as received.
         */
        private String publisherImg;

        public String getDzCount() {
            return dzCount;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getNormsPrice() {
            return normsPrice;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImages() {
            return images;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public String getPublisherImg() {
            return publisherImg;
        }

        public String getProductName() {
            return productName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getMainImg() {
            return mainImg;
        }

        public String getPlCount() {
            return plCount;
        }

        public String getProductId() {
            return productId;
        }

        public String getZfCount() {
            return zfCount;
        }
    }

}
