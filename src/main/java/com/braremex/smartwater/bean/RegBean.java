/*
 * Serializable, mutable holder for a phone number, a code and two password strings, each with a
 * getter and setter.
 */
package com.braremex.smartwater.bean;

import java.io.Serializable;

public class RegBean implements Serializable {
    private String phone;
    private String code;
    private String pw;
    private String newPw;

    /**
     * The fourth argument, repeatPw, is stored in newPw, so getNewPw returns the repeated password
     * given here until setNewPw replaces it.
     */
    public RegBean(String phone, String code, String pw, String repeatPw) {
        this.phone = phone;
        this.code = code;
        this.pw = pw;
        this.newPw = repeatPw;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public String getNewPw() {
        return newPw;
    }

    public void setNewPw(String newPw) {
        this.newPw = newPw;
    }
}
