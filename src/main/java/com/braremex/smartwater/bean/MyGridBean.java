/*
 * Immutable grid cell data holding an int resource id, a name, content text and a show flag, all
 * set by the constructor.
 */
package com.braremex.smartwater.bean;

public class MyGridBean {
    private int mResourceId;
    private String mName;
    private String mContent;
    private boolean mIsShow;


    /**
     * The flag is fixed here because there is no setter.
     */
    public MyGridBean(int resourceId, String name, String content, boolean mIsShow) {
        mResourceId = resourceId;
        mName = name;
        mContent = content;
        // The parameter shadows the field, so this. is required; without it the field would stay
        // false.
        this.mIsShow = mIsShow;
    }

    public int getmResourceId() {
        return mResourceId;
    }

    public String getmName() {
        return mName;
    }

    public String getmContent() {
        return mContent;
    }

    public boolean getIsShow() {
        return mIsShow;
    }
}
