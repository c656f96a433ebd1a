/*
 * Holds one notice activity entry that Gson fills from the list response: image, title, status
 * text and id, read through getters into a ShuiYouActivityBean.
 */
package com.braremex.smartwater.shuiyou;

import com.braremex.smartwater.msg.BaseRespMsg;

public class ActivityMsg extends BaseRespMsg{
    private String mainImg;
    private String statusStr;
    private String title;
    private String idStr;
    public String getMainImg() {
        return mainImg;
    }
    public String getStatusStr() {
        return statusStr;
    }
    public String getTitle() {
        return title;
    }
    public String getIdStr() {
        return idStr;
    }



}
