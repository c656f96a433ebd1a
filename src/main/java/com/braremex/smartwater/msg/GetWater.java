/*
 * Gson model of one notification response. Only the context text of result is mapped; the other
 * keys in the sample body are ignored during parsing.
 */
package com.braremex.smartwater.msg;

public class GetWater extends BaseRespMsg{


    private Result result;

    public Result getResults() {
        return result;
    }

    public static class Result {

        private String context;

        public String getContext() {
            return context;
        }

        /*
        {"success":true,"message":"成功","errorCode":"200","result":
        {"id":12,"isRead":1,"context":"亲爱的用户，您的获取桶装水申请失败，原因如是：
        身份证不清楚","title":"获取桶装水申请失败","jumpUrl":"https://example.com",
        "type":0,"sendTime":"2016-04-21 02:28:37",
        "createTime":"2016-04-21 02:32:29"}}
         */
    }
}
