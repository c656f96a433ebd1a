/*
 * Reply listing the member's water cards: the status and message of BaseRespMsg plus a result that
 * holds a list of cards, each with the holder's details and its application status as plain
 * strings.
 */
package com.braremex.smartwater.msg;

import java.util.List;

/**
 * 会员水卡信息: the member's cards, the virtual card first and the real card, if any, second.
 */
public class WaterCardMsg extends BaseRespMsg {

    private Result result;

    public Result getResults() {
        return result;
    }

    public static class Result {

        /**
         * The field name must match the JSON key waterCard for Gson to fill it. It stays null when
         * the key is absent, so callers check it before indexing.
         */
        private List<WaterCard> waterCard;

        public List<WaterCard> getWaterCard() {
            return waterCard;
        }
    }

    public static class WaterCard {

        private String realName;
        private String idCard;
        private String cardNumber;
        /**
         * applyStatus holds the raw status value and applyStatusText its display wording; both are
         * kept exactly as sent.
         */
        private String applyStatus;
        private String applyStatusText;
        private String telephone;

        public String getRealName() {
            return realName;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getApplyStatusText() {
            return applyStatusText;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
