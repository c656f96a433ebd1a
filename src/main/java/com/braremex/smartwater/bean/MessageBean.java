/*
 * Immutable message record holding title, time and content strings, set once by the constructor
 * and read through getters.
 */
package com.braremex.smartwater.bean;

public class MessageBean {

    private String mTime;
    private String mContent;
    private String mTitle;
    /**
     * Title is the first argument but is assigned last.
     */
    public MessageBean(String title, String time, String content) {
        mTime = time;
        mContent = content;
        mTitle = title;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmContent() {
        return mContent;
    }

    public String getmTitle() {
        return mTitle;
    }
}
