package com.braremex.smartwater.weixin;

import android.content.Context;

import com.braremex.smartwater.AppAplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册: registers the app with WeChat, asks WeChat for a login code, and holds the access
 * token and openid of the WeChat user that signed in.
 */
public class WeiXinRegester {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI api;

    private String access_token;
    private String openid;
    private String refresh_token;
    private String unionid;

    public WeiXinRegester(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * The api of the last registration; the application's own registration when there is none yet.
     */
    public static IWXAPI getWXAPi() {
        if (api == null) {
            AppAplication.getInstance().getWXReg();
        }
        return api;
    }

    /**
     * 请求微信登录; WeChat answers through wxapi.WXEntryActivity with a SendAuth.Resp.
     */
    public void regToWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "smartwater_login";
        api.sendReq(req);
    }

    public String getOpenid() {
        return openid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
