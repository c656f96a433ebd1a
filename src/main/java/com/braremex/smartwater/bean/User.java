/*
 * Mutable, serializable user profile combined with app state: identity, card, balance and
 * membership strings, plus flags and int codes that steer payment, navigation and login. Every
 * field has a getter and setter, and nothing is derived or checked, so each value is whatever the
 * last setter stored. Int codes have their meanings noted beside their fields. Booleans start
 * false and ints start 0, except the card loss id, which starts at -1.
 */
package com.braremex.smartwater.bean;

import java.io.Serializable;

/**
 * Every field type here (String, Long, int, boolean) is serializable, so an instance can be
 * written whole with Java serialization.
 */
public class User implements Serializable {

    private Long id;
    private String mobi;//手机号

    private String createTime;//创建时间
    /**
     * Defaults to -1 instead of the int default 0, and stays -1 until setmWaterCardLossId runs.
     */
    private int mWaterCardLossId = -1;
    private String identityTypeText;//用户身份类型
    private String levelName;//用户等级名称
    private String cardNumber;//跳转电商后的卡号
    private String cardRealNumber;//实际卡号
    private String birthday;//生日
    private String headImage;//头像
    private String nickName;//昵称
    private String accountBalance;//余额
    private String waterBalance;//水点兑
    private String sexText;//性别
    private String userLevel;//用户等级
    private String couponNum; //优惠券数量


    private String describe;//描述信息
    private String rechargeAmount;//充值金额
    private String productCltNum; //产品收藏数量

    /**
     * The explicit null matches the default, so getPayPassword returns null until setPayPassword
     * stores a value.
     */
    private String payPassword = null; //支付密码

    private String applyStatusText;

    private String realCardStatus;

    private String intergralBalance;//积分
    private String idCard;
    private String realName;
    private String telephone;
    private String tempCharMoney; //临时充值金额

    /**
     * Starts at 0, outside the listed codes 1 to 3, until setWxPayType stores one.
     */
    private int WxPayType =0; //微信支付类型   1职工缴费  2线下缴费  3充值

    private boolean isHasRealCard; //是否办卡了

    /**
     * Starts false, and only setLoad changes it, so a new User reads as not logged in until
     * setLoad(true).
     */
    private boolean isLoad = false;  //已登录
    private boolean plusMemberFlag;  //是否plus

    private int jumpToMall =0;  //0正常  1优惠券  2我的订单  3余额点兑   4水点兑

    /**
     * Starts false and changes only through setRegisterWX.
     */
    private boolean isRegisterWX = false;

    private int webviewJump = 0;  //0 默认  1.充值  2水票充值

    private String appOpenid;  //微信公众号的openid
    private String expireTime; //会员到期时间
    private String goSellerAdminFlag; //是否展示商家后台入口,0/null不显示,1 显示跳转原生页面 2跳转H5
    private String logout;

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public int getWebviewJump() {
        return webviewJump;
    }

    /**
     * Accepts any int; only 0 to 2 have meanings in the field note, and nothing here range-checks.
     */
    public void setWebviewJump(int webviewJump) {
        this.webviewJump = webviewJump;
    }

    public String getGoSellerAdminFlag() {
        return goSellerAdminFlag;
    }

    /**
     * Stored as a String, not an int, so null is a possible value besides the noted codes, and
     * readers must handle it.
     */
    public void setGoSellerAdminFlag(String goSellerAdminFlag) {
        this.goSellerAdminFlag = goSellerAdminFlag;
    }

    public boolean isRegisterWX() {
        return isRegisterWX;
    }

    public void setRegisterWX(boolean registerWX) {
        isRegisterWX = registerWX;
    }

    public String getAppOpenid() {
        return appOpenid;
    }

    public void setAppOpenid(String appOpenid) {
        this.appOpenid = appOpenid;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getJumpToMall() {
        return jumpToMall;
    }

    /**
     * Accepts any int; only 0 to 4 have meanings in the field note, and nothing here range-checks.
     */
    public void setJumpToMall(int jumpToMall) {
        this.jumpToMall = jumpToMall;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public int getWxPayType() {
        return WxPayType;
    }

    public void setWxPayType(int wxPayType) {
        WxPayType = wxPayType;
    }

    public void setTempCharMoney(String tempCharMoney) {
        this.tempCharMoney = tempCharMoney;
    }

    public String getTempCharMoney() {
        return tempCharMoney;
    }

    public String getApplyStatusText() {
        return applyStatusText;
    }

    public void setApplyStatusText(String applyStatusText) {
        this.applyStatusText = applyStatusText;
    }

    public String getRealCardStatus() {
        return realCardStatus;
    }

    public void setRealCardStatus(String realCardStatus) {
        this.realCardStatus = realCardStatus;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getProductCltNum() {
        return productCltNum;
    }

    /**
     * Counts are kept as strings, so arithmetic needs parsing first, and a null or non-numeric
     * value must be expected.
     */
    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public void setProductCltNum(String productCltNum) {
        this.productCltNum = productCltNum;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    /**
     * May return null because the field is a boxed Long with no default; unboxing the result into
     * a long would then throw.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getmWaterCardLossId() {
        return mWaterCardLossId;
    }

    public void setmWaterCardLossId(int mWaterCardLossId) {
        this.mWaterCardLossId = mWaterCardLossId;
    }

    public String getMobi() {
        return mobi;
    }

    public void setMobi(String mobi) {
        this.mobi = mobi;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * The property is named RealCardNumber while the field is cardRealNumber; both accessors read
     * and write that one field.
     */
    public String getRealCardNumber() {
        return cardRealNumber;
    }

    public void setRealCardNumber(String realCardNumber) {
        this.cardRealNumber = realCardNumber;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Primitive boolean, so this is false until setHasRealCard(true) runs.
     */
    public boolean isHasRealCard() {
        return isHasRealCard;
    }

    public void setHasRealCard(boolean hasRealCard) {
        isHasRealCard = hasRealCard;
    }

    public void setWaterBalance(String waterBalance) {
        this.waterBalance = waterBalance;
    }

    /**
     * Balances are kept as text exactly as set; this class has no numeric form or rounding.
     */
    public String getAccountBalance() {
        return accountBalance;
    }

    public String getWaterBalance() {
        return waterBalance;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getIdentityTypeText() {
        return identityTypeText;
    }

    public String getIntergralBalance() {
        return intergralBalance;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSexText() {
        return sexText;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setIdentityTypeText(String identityTypeText) {
        this.identityTypeText = identityTypeText;
    }

    public void setIntergralBalance(String intergralBalance) {
        this.intergralBalance = intergralBalance;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSexText(String sexText) {
        this.sexText = sexText;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }


    /**
     * Primitive boolean, so this returns false until setPlusMemberFlag(true), even when no
     * membership data was set.
     */
    public boolean getPlusMemberFlag() {
        return plusMemberFlag;
    }

    public void setPlusMemberFlag(boolean plusMemberFlag) {
        this.plusMemberFlag = plusMemberFlag;
    }
}
