/*
 * Gson model of the login response, where result is a bare string rather than a nested object.
 */
package com.braremex.smartwater.msg;

public class LoginResp extends BaseRespMsg{


    String result;

    public String getResults() {
        return result;
    }

    /*
    {"success":true,"message":"成功","errorCode":"200","result":"<token>"}
     */
}
