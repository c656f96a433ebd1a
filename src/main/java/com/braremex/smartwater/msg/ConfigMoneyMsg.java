/*
 * Gson model of a recharge configuration response whose result holds a list of Detail entries.
 * Each entry pairs a recharge amount with a water count, a remark and an int id.
 */
package com.braremex.smartwater.msg;

import java.util.List;

public class ConfigMoneyMsg extends BaseRespMsg {

    /**
     * Read through getResults; Gson fills it by field name, so the name must stay result.
     */
    private Result result;

    public Result getResults() {
        return result;
    }

    public static class Result {
        private List<Detail> list;

        public List<Detail> getList() {
            return list;
        }

        public void setList(List<Detail> list) {
            this.list = list;
        }
    }

    public static class Detail {

        /*
            "remark": "底部描述",
            "id": "顶部积分",------意义改为：tab索引
            "waterNum": "送桶装水数量",
            "rechargeMoney": "充值金额",
         */
        private String remark;
        /**
         * Parsed as int, unlike the other fields, so a non-numeric id in the JSON makes Gson fail
         * the whole parse.
         */
        private int id;
        private String waterNum;
        private String rechargeMoney;

        public int getId() {
            return id;
        }

        public String getRechargeMoney() {
            return rechargeMoney;
        }

        public String getRemark() {
            return remark;
        }

        public String getWaterNum() {
            return waterNum;
        }

    }
}
