/*
 * Gson model of an account ledger. result holds a list of Detail entries, each with an amount, an
 * add-or-subtract mode, a source type code and its display text. BugWaterConfig is a separate
 * entry type for a recharge option that pairs a money amount with a water count; Result has no
 * field of that type.
 */
package com.braremex.smartwater.msg;

import java.util.List;

public class MoneyDetail extends BaseRespMsg{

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
            "id": 1,
            "lastModifyTime": null,
            "sourceType": "来源类型（1：会员赠送，2：购物返利，3：十佳送水员，4：十佳店，5：线下购物，6：合作商赠送，7：充值，8：水费 ,0：提现，9：热销，10：推荐，11：积分送水充值，12：积分限制送水充值送，）",
            "moneyMode": "加减模式（0：减，1：加）",
            "createTime": "创建时间",
            "money": "金额"
         */
        private String moneyMode;
        /**
         * The server sends the label text next to the code, so a caller can show sourceTypeText
         * without its own mapping of the codes.
         */
        private String sourceTypeText;
        private String createTime;
        private String money;
        private String sourceType;

        /**
         * A string, so the subtract case is tested against "0", not the int 0.
         */
        public String getMoneyMode() {
            return moneyMode;
        }

        public String getSourceTypeText() {
            return sourceTypeText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public String getSourceType() {
            return sourceType;
        }
    }

    public static class BugWaterConfig {

        /*
                "money": "充值水票钱数",
                "waterNum": "充值桶数",
                "id": 0
         */
        private String money;
        private String waterNum;
        /**
         * An int while money and waterNum are strings, so a non-numeric id fails the parse.
         */
        private int id;

        public String getMoney() {
            return money;
        }

        public String getWaterNum() {
            return waterNum;
        }

        public int getId() {
            return id;
        }
    }
}
