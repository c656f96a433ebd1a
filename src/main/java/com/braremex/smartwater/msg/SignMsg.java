/*
 * Reply to a sign-in request: the status and message of BaseRespMsg plus a result object with
 * three lines of text. getResults returns null when the reply carries no result.
 */
package com.braremex.smartwater.msg;

/**
 * 签到结果: three lines of text for the success dialog.
 */
public class SignMsg extends BaseRespMsg {

    private Result result;

    public Result getResults() {
        return result;
    }

    public static class Result {

        private String msg1;
        private String msg2;
        private String msg3;

        public String getMsg1() {
            return msg1;
        }

        public String getMsg2() {
            return msg2;
        }

        public String getMsg3() {
            return msg3;
        }
    }
}
