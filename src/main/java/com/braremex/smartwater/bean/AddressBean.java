/*
 * Holds one address entry: an int check value plus name, phone and address text, fixed at
 * construction and read only through getters.
 */
package com.braremex.smartwater.bean;

public class AddressBean {

    /**
     * No setter exists, so this never changes after construction.
     */
    private int mCheck;
    private String mName;
    private String mPhone;
    private String mAddress;

    public AddressBean(int check, String name, String phone, String address) {
        mCheck = check;
        mName = name;
        mPhone = phone;
        mAddress = address;
    }

    public int getmCheck() {
        return mCheck;
    }

    public String getmPhone() {
        return mPhone;
    }

    public String getmName() {
        return mName;
    }

    public String getmAddress() {
        return mAddress;
    }
}
