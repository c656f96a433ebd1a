package com.braremex.smartwater.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply envelope {"success":true,"message":"成功","errorCode":"200","result":...}. Each subclass
 * declares its own "result".
 */
public class BaseRespMsg implements Serializable {

    public static final String STATUS_SUCCESS = "true";

    /**
     * JSON "success" read as text: Gson turns the boolean true into "true".
     */
    @SerializedName("success")
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
