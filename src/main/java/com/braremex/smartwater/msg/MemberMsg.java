/*
 * Gson model of a member-level listing. result holds a list of MemberInfo entries plus the user's
 * current level code and name.
 */
package com.braremex.smartwater.msg;

import java.util.List;

public class MemberMsg extends BaseRespMsg{



    private Result result;

    public Result getResults() {
        return result;
    }

    /**
     * 实体封装
     */
    public static class Result {
        /**
         * Null when the JSON has no list key; an empty array gives an empty list.
         */
        private List<MemberInfo> list;

        private String userLevel;

        private String userLevelName;

        public List<MemberInfo> getList() {
            return list;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getUserLevelName() {
            return userLevelName;
        }
    }

    /**
     * One level entry; payFlag is the only boolean, while the discounts and recharge amount are
     * strings.
     */
    public static class MemberInfo {
        private String discount;
        private boolean payFlag;
        private String image;
        private String level;
        private String remark;
        private String rechargeAmount;
        private String levelName;

        public String getProductDiscount() {
            return productDiscount;
        }

        /**
         * Declared after its getter; Gson binds by field name regardless of order, so this is
         * filled like the other fields.
         */
        private String productDiscount;


        public String getLevelName() {
            return levelName;
        }

        public String getDiscount() {
            return discount;
        }

        public String getImage() {
            return image;
        }

        public String getLevel() {
            return level;
        }

        public String getRemark() {
            return remark;
        }

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public boolean isPayFlag() {
            return payFlag;
        }
    }
}
