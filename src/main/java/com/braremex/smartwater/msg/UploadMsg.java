/*
 * Holds an upload reply: the BaseRespMsg status plus a Result carrying a uri and a urlConfig
 * string, both read-only here.
 */
package com.braremex.smartwater.msg;

/**
 * 上传结果
 */

public class UploadMsg extends BaseRespMsg {

    private Result result;



    public Result getResults() {
        return result;
    }

    public static class Result {



        private String uri;
        private String urlConfig;

        public String getUri() {
            return uri;
        }

        public String getUrlConfig() {
            return urlConfig;
        }
    }
}
