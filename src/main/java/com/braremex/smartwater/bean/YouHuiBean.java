/*
 * Immutable entry of five strings (amount, amount text, time, product and id string), set once by
 * the constructor and read through getters.
 */
package com.braremex.smartwater.bean;

public class YouHuiBean {
    private String mMoney;
    private String mProdutct;
    private String mTime;
    private String mMoneyText;
    private String mIdStr;

    /**
     * Argument order puts moneyText second and product fourth, unlike field order, and each value
     * is stored as given.
     */
    public YouHuiBean(String money,String moneyText,String time,String product,String idStr){
        mMoney = money;
        mMoneyText = moneyText;
        mTime = time;
        mProdutct = product;
        mIdStr =idStr;
    }

    public String getmMoney(){

        return mMoney;
    }
    public String getmMoneyText(){
        return mMoneyText;
    }

    public String getmProdutct(){
        return mProdutct;
    }

    public String getmTime(){
        return mTime;
    }

    public String getmIdStr(){
        return mIdStr;
    }
}
