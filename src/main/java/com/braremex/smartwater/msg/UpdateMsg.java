/*
 * Holds the reply to a profile update: the status from BaseRespMsg plus a nested Result with the
 * member's display fields. Every field is a String except the plus-member flag. The outer message
 * exposes the Result only through getResults. Result has getters for every field and setters for
 * all but describe, so a caller can adjust a received profile in place.
 */
package com.braremex.smartwater.msg;

/**
 * 更新头像昵称等信息
 */

public class UpdateMsg extends BaseRespMsg {

    /**
     * getResults hands out this same object, so changes made through Result's setters are seen by
     * everyone who holds this message.
     */
    private Result result;



    public Result getResults() {
        return result;
    }

    public static class Result {



        private String nickName;
        private String userLevel;
        private String sexText;
        private String describe;
        private String headImage;
        /**
         * This is the one non-string field, and its getter uses the is-prefix bean convention for
         * booleans.
         */
        private boolean plusMemberFlag;
        private String mobile;
        private String levelName;
        private String birthday;
        private String identityTypeText;

        /**
         * describe can only be read here, because Result has a getter for it but no setter.
         */
        public String getDescribe() {
            return describe;
        }

        public boolean isPlusMemberFlag() {
            return plusMemberFlag;
        }
        public String getLevelName() {
            return levelName;
        }

        public String getMobile() {
            return mobile;
        }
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
}
