/*
 * Gson model of one mall product and its list of norms variants. All scalar values, including
 * prices and ids, are held as Strings. Each nested MallNorms entry carries its own idStr, normsStr
 * label and price. Per-variant prices therefore come from that list, not from the product fields.
 */
package com.braremex.smartwater.msg;

import java.util.List;

public class MallMsg {

    /*
            "idStr": "714203890143334400",
            "exchangeAddPrice": 350,
            "exchangeLowPrice": 50,
            "integralMallProductNorms": [],
            "productId": 102,
            "mainImg": "_BBEF50C3999EE6459E037FBB83641457.jpg",
            "productName": "内蒙天然绿色矿泉水",
            "categoryId": "409"
     */
    private String idStr;
    /**
     * exchangeAddPrice and exchangeLowPrice are numbers in the sample but read as text, so parse
     * them before any arithmetic.
     */
    private String exchangeAddPrice;
    private String exchangeLowPrice;
    private String productId;
    private String mainImg;
    private String productName;
    private String categoryId;
    /**
     * An empty JSON array gives an empty list, while a missing key leaves this null, so callers
     * need to handle both.
     */
    private List<MallNorms> integralMallProductNorms;

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductId() {
        return productId;
    }
    public String getIdStr() {
        return idStr;
    }

    public String getExchangeAddPrice() {
        return exchangeAddPrice;
    }

    public String getExchangeLowPrice() {
        return exchangeLowPrice;
    }

    public List<MallNorms> getIntegralMallProductNorms() {
        return integralMallProductNorms;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * One entry of integralMallProductNorms; its productId repeats the parent product's id, as 102
     * does in the sample.
     */
    public static class MallNorms{
        /*"idStr": "714203966269050880",
        "imProductId": 0,
                "normsId": 0,
                "normsStr": "箱",
                "price": 4499,
                "productId": 102*/
        private String idStr;
        private String imProductId;
        private String normsId;
        private String normsStr;
        private String price;
        private String productId;

        public String getIdStr() {
            return idStr;
        }

        public String getImProductId() {
            return imProductId;
        }

        public String getNormsId() {
            return normsId;
        }

        public String getNormsStr() {
            return normsStr;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }
    }

}
