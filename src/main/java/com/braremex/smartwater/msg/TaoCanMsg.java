/*
 * Gson model of one package; TaoCanFragment.init sends its idStr as packageId and logs its
 * packageName.
 */
package com.braremex.smartwater.msg;

public class TaoCanMsg {
    /*
    "id": 254,
    "packageName": "可乐饮品套餐",
    "idStr": "645120167172853760"
    */

    private String id;
    private String idStr;
    private String packageName;

    public String getId() {
        return id;
    }

    public String getIdStr() {
        return idStr;
    }

    public String getPackageName() {
        return packageName;
    }
}
