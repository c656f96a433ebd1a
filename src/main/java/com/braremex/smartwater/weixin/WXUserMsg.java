/*
 * Holds user profile fields: avatar image URL, nickname, an integer sex code and an error code
 * string. They are exposed only through read-only getters, with no setters.
 */
package com.braremex.smartwater.weixin;

/**
 * 定义微信用户信息
 */

public class WXUserMsg {

    private String headimgurl;
    private String nickname;
    private int sex;
    private String errcode;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getErrcode() {
        return errcode;
    }
}
