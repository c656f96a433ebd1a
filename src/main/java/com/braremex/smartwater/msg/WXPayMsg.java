/*
 * Reply to a payment order request: the status and message of BaseRespMsg plus a result with six
 * string fields, each read back through a plain getter.
 */
package com.braremex.smartwater.msg;

/**
 * 微信支付下单结果: the fields of WeChat's PayReq.
 */
public class WXPayMsg extends BaseRespMsg {

    private Result result;

    public Result getResults() {
        return result;
    }

    /**
     * Gson sets only the fields present in the JSON, so any value the reply omits stays null;
     * timestamp is kept as text, not as a number.
     */
    public static class Result {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
