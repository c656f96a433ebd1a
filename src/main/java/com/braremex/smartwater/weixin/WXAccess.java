/*
 * Holds a response that extends BaseRespMsg with a nested Result. The Result carries an integer
 * status code and a token string, and both can only be read through getters.
 */
package com.braremex.smartwater.weixin;

import com.braremex.smartwater.msg.BaseRespMsg;

/**
 * access_token 返回 根据code获取的access_token
 */

public class WXAccess extends BaseRespMsg{

    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        /**
         * status : 状态码
         * token : 登录凭证
         */

        private int status;
        private String token;

        public int getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }
    }
}
