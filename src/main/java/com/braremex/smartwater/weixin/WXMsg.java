/*
 * Read-only holder of the access token, openid, refresh token and unionid of WeChat's OAuth token
 * answer; any field never set reads as null.
 */
package com.braremex.smartwater.weixin;

/**
 * 微信 access_token 返回: sns/oauth2/access_token
 */
public class WXMsg {

    private String access_token;
    private String openid;
    private String refresh_token;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }
}
