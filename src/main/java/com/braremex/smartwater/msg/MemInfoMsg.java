/*
 * Gson model of a member profile response. result combines a card number, a Member with personal
 * details, a MemberMoney with three balances, and coupon and collection counts. Result, Member and
 * MemberMoney expose setters, so a parsed profile can be changed in memory after parsing. Nested
 * objects stay null when their keys are missing.
 */
package com.braremex.smartwater.msg;

public class MemInfoMsg extends BaseRespMsg{

    /**
     * Read through getResults; Gson binds by field name, so renaming this field would stop it from
     * being filled.
     */
    private Result result;

    public Result getResults() {
        return result;
    }


    public static class Result {
        /**
         * The card number is read from result, not from the member object, even though the sample
         * lists cardNumber among the member keys.
         */
        private String cardNumber;

        private Member member;
        private MemberMoney memberMoney;
        /**
         * couponNum and productCltNum are strings, so parse them before comparing or adding.
         */
        private String couponNum;
        private String productCltNum;

        public String getCardNumber() {
            return cardNumber;
        }

        public Member getMember() {
            return member;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setMember(Member member) {
            this.member = member;
        }

        public MemberMoney getMemberMoney() {
            return memberMoney;
        }

        public void setMemberMoney(MemberMoney memberMoney) {
            this.memberMoney = memberMoney;
        }


        public String getCouponNum() {
            return couponNum;
        }

        public String getProductCltNum() {
            return productCltNum;
        }
    }

    /**
     * Maps only some of the keys listed below. Keys without a field, such as idStr, sex or praise,
     * are dropped during parsing. identityTypeText, sexText, expireTime and the other fields
     * missing from the sample stay null unless the JSON carries keys of those exact names.
     */
    public static class Member {
        /*
        "idStr": "713199688750579840",
        "memberId": "713199686323896320",----->用户ID
            "identityType": 0,
            "birthday": "1989-07-01",----->用户出生日期，格式为yyyy-mm-dd，
            "address": "ddddd",----->用户地址
            "cardNumber": "会员卡号",
            "cardQrCode": "default.png",
            "headImage": "default.png",----->用户头像
            "nickName": "昵称",----->用户昵称
            "levelName": "会员等级（黄金会员、白银会员、铜牌会员……）",
            "appOpenid": "123456",
            "sex": 1,
            "mobile": "会员手机",
            "level": "用户等级",
            "praise": 0,
            "comment": 0,
            "productComplaint": 1,
            "sellerComplaint": 1,
            "status": 1,
            "logout": "0",  ---->0：没注销，1：已注销
            "leCoinFor": 10,
            "integralFor": 10,
            "waterCoinFor": 10,
            "expire": "1-0",
            "actAmount": 10,
            "refundAmount": 10,
            "waterAmount": 10,
            "publicly": 1,
            "describ": 1,  ---->会员的个人简介
            "shareQrCode": "default.png"
        */
        private String identityTypeText;
        /**
         * logout is text, so checks must compare against "0" or "1" as strings, not ints.
         */
        private String logout;
        private String goSellerAdminFlag;
        private String appOpenid;
        private String expireTime;
        private String describe;
        private String createTime;
        /**
         * The only boolean field in Member; it stays false when the key is absent.
         */
        private boolean plusMemberFlag;
        private String payPassword;
        private String levelName;
        private String mobile;
        private String nickName;
        private String userLevel;
        private String birthday;
        private String headImage;
        private String sexText;

        public String getLogout() {
            return logout;
        }

        public String getGoSellerAdminFlag() {
            return goSellerAdminFlag;
        }

        public String getAppOpenid() {
            return appOpenid;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isPlusMemberFlag() {
            return plusMemberFlag;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Each setter only assigns the in-memory field; nothing here sends the change to the
         * server.
         */
        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPlusMemberFlag(boolean plusMemberFlag) {
            this.plusMemberFlag = plusMemberFlag;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getIdentityTypeText() {
            return identityTypeText;
        }

        public String getSexText() {
            return sexText;
        }

        public void setIdentityTypeText(String identityTypeText) {
            this.identityTypeText = identityTypeText;
        }

        public void setSexText(String sexText) {
            this.sexText = sexText;
        }
    }

    /**
     * Holds the three balances as strings with plain setters; nothing here converts or validates
     * them.
     */
    public static class MemberMoney {

        private String accountBalance;
        private String waterBalance;
        private String integralBalance;

        public void setAccountBalance(String accountBalance) {
            this.accountBalance = accountBalance;
        }

        public void setWaterBalance(String waterBalance) {
            this.waterBalance = waterBalance;
        }

        public void setIntegralBalance(String integralBalance) {
            this.integralBalance = integralBalance;
        }

        public String getAccountBalance() {
            return accountBalance;
        }

        public String getWaterBalance() {
            return waterBalance;
        }

        public String getIntegralBalance() {
            return integralBalance;
        }
    }

}
