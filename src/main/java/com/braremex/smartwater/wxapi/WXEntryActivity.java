/*
 * Handles the WeChat SDK results delivered to this activity and runs the WeChat login chain.
 * onCreate passes the launching intent to the shared API, which calls back into onResp. For a
 * successful login, the returned code is exchanged for an access token, and the token fields are
 * cached on the application's registration object. The profile is then fetched, and the chain ends
 * in either wxreg (a user is already signed in) or login (no user). Each step starts only from the
 * previous step's success callback, and every network failure ends in showFailAndFinish.
 */
package com.braremex.smartwater.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.MessageLogin;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.http.OkHttpHelper;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.http.SpotsCallBack;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.LoginResp;
import com.braremex.smartwater.utils.AndroidUtils;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.utils.Utils;
import com.braremex.smartwater.weixin.WXAccess;
import com.braremex.smartwater.weixin.WXMsg;
import com.braremex.smartwater.weixin.WXUserMsg;
import com.braremex.smartwater.weixin.WeiXinRegester;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Compared with resp.getType() in onResp to tell a login result from a share result; any other
     * type matches neither inner case and nothing is done for it.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API dispatches the intent's result to onReq or onResp on this handler; no layout is
        // set, so the activity only lives until one of the branches calls finish.
        WeiXinRegester.getWXAPi().handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses drive this screen.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("cpz", "getCode" + resp.errCode);
        // errCode picks the outer branch; for any other error code the default case does nothing
        // and the activity is not finished.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到了微信返回的code,立马再去请求access_token
                        String code = ((SendAuth.Resp) resp).code;
                        Log.i("cpz", "getCode" + code);
                        // When the code is "0" no request is made, and control goes straight to
                        // the break.
                        if (!code.equals("0")) {
                            //拼接字符串
                            String tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                            // The map stays empty because every parameter is already in the query
                            // string.
                            Map<String, Object> params = new HashMap<>();
                            OkHttpHelper.getInstance().get(tokenUrl, params, new SimpleCallback<WXMsg>(this) {
                                @Override
                                public void onSuccess(Response response, WXMsg respMsg) {
                                    // A reply that parses but has no access_token is handled the
                                    // same way as a network failure.
                                    if (respMsg != null && respMsg.getAccess_token() != null) {
                                        // Token, openid, refresh token and unionid are all stored
                                        // before the profile request, so they are available from
                                        // the application object whether or not the later steps
                                        // succeed.
                                        AppAplication.getInstance().getWXReg().setAccess_token(respMsg.getAccess_token());
                                        AppAplication.getInstance().getWXReg().setOpenid(respMsg.getOpenid());
                                        AppAplication.getInstance().getWXReg().setRefresh_token(respMsg.getRefresh_token());
                                        AppAplication.getInstance().getWXReg().setUnionid(respMsg.getUnionid());

                                        // The chain continues with the same token and openid just
                                        // received.
                                        getWxUserInfo(respMsg.getAccess_token(), respMsg.getOpenid());
                                    } else {
                                        showFailAndFinish();
                                    }
                                }

                                @Override
                                public void onError(Response response, int code, Exception e) {
                                    showFailAndFinish();
                                }

                                @Override
                                public void onServerError(Response response, int code, String errmsg) {
                                    showFailAndFinish();
                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    showFailAndFinish();
                                }
                            });
                        }
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        //微信分享
                        AndroidUtils.addInter(this);
                        ToastUtils.showSafeToast(this, "微信分享成功");
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // For cancel and denial only a share shows a toast; a login of either kind
                // finishes silently, because finish runs after the inner switch in both cases.
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:

                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtils.showSafeToast(this, "微信取消成功");
                        break;
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:

                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtils.showSafeToast(this, "分享被拒绝");
                        break;
                }
                finish();
                break;

            default:
                break;
        }
    }

    /** Tells of a failed request and leaves: nothing is left for this screen to wait for. */
    private void showFailAndFinish() {
        ToastUtils.showSafeToast(this, getString(R.string.err_net_connect));
        finish();
    }

    /**
     * Second step of the login chain: it asks the userinfo endpoint for the profile behind this
     * token and openid. It uses SpotsCallBack with a message string instead of the SimpleCallback
     * used by the other requests.
     */
    public void getWxUserInfo(String acc, String openId) {
        String userInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=" + acc + "&openid=" + openId;
        Map<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().get(userInfo,
                params, new SpotsCallBack<WXUserMsg>(this, "正在加载...", this) {
                    @Override
                    public void onSuccess(Response response, WXUserMsg respMsg) {
                        // A non-null errcode marks a failed profile reply. Otherwise, a signed-in
                        // user gets the WeChat account bound through wxreg, and with no user the
                        // profile is used to log in.
                        if (respMsg != null && respMsg.getErrcode() == null) {
                            if (AppAplication.getInstance().getCurrentUser() != null) {
                                Log.i("cpz", "de");
                                wxreg(respMsg.getHeadimgurl(), respMsg.getNickname(), openId, respMsg.getSex());
                            } else {
                                Log.i("cpz", "de111");
                                login(respMsg.getHeadimgurl(), respMsg.getNickname(), openId, respMsg.getSex());
                            }
                        } else {
                            showFailAndFinish();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showFailAndFinish();
                    }

                    @Override
                    public void onServerError(Response response, int code, String errmsg) {
                        showFailAndFinish();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showFailAndFinish();
                    }
                });
    }

    /**
     * Posts the profile fields to authorizeBinding so that the WeChat identity is attached to the
     * signed-in account; on success the server's result becomes the user's app openid.
     */
    public void wxreg(String headImage, String nickName, String openId, int sex) {
        Map<String, Object> params = new HashMap<>();
        params.put("headImage", headImage);
        params.put("nickName", nickName);
        params.put("openid", openId);
        params.put("sex", sex);
        OkHttpHelper.getInstance().post("https://app.backend.example/drink-water-api/app/authorize/authorizeBinding",
                params, new SimpleCallback<LoginResp>(this) {
                    @Override
                    public void onSuccess(Response response, LoginResp respMsg) {
                        // Any status other than STATUS_SUCCESS shows the server's message, and a
                        // null reply shows the network error string; the activity finishes either
                        // way.
                        if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                            User user = AppAplication.getInstance().getCurrentUser();
                            //微信绑定成功
                            if (user != null) {
                                user.setAppOpenid(respMsg.getResults());
                            }
                            ToastUtils.showSafeToast(mContext, "现在可以支付了");
                            finish();
                        } else {
                            ToastUtils.showSafeToast(mContext, respMsg == null ? getString(R.string.err_net_connect) : respMsg.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showFailAndFinish();
                    }

                    @Override
                    public void onServerError(Response response, int code, String errmsg) {
                        showFailAndFinish();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showFailAndFinish();
                    }
                });
    }

    /**
     * 通过关键信息去登陆
     */
    public void login(String headImage, String nickName, String openId, int sex) {
        // The device IMEI is sent as equipmentId together with the WeChat profile fields, and the
        // status in the wxHandle reply decides the next screen.
        Map<String, Object> params = new HashMap<>();
        params.put("equipmentId", Utils.getIMEI(this));
        params.put("headImage", headImage);
        params.put("nickName", nickName);
        params.put("openId", openId);
        params.put("sex", sex);
        OkHttpHelper.getInstance().post("https://app.backend.example/drink-water-api/app/authorize/wxHandle",
                params, new SimpleCallback<WXAccess>(this) {
                    @Override
                    public void onSuccess(Response response, WXAccess respMsg) {
                        if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                            // Result status 2 opens MessageLogin with type 1, and status 0 signs
                            // in and opens ViewPagerMainActivity. Any other status starts nothing
                            // and leaves this activity open.
                            if (respMsg.getResult().getStatus() == 2) {
                                Intent intent = new Intent(WXEntryActivity.this, MessageLogin.class);
                                intent.putExtra("type", 1);
                                // NEW_TASK with CLEAR_TASK makes the new screen the only activity
                                // in a fresh task, so back cannot return to screens opened before
                                // the login.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else if (respMsg.getResult().getStatus() == 0) {
                                User user = new User();
                                //登录成功,这里直接用的token
                                AppAplication.getInstance().putUser(user, respMsg.getResult().getToken());
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.setClass(WXEntryActivity.this, ViewPagerMainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtils.showSafeToast(mContext, respMsg == null ? getString(R.string.err_net_connect) : respMsg.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showFailAndFinish();
                    }

                    @Override
                    public void onServerError(Response response, int code, String errmsg) {
                        showFailAndFinish();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showFailAndFinish();
                    }
                });
    }


}
