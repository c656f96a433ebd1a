/*
 * Gson model of a shop entry with an id, its string form idStr and a name, all read as strings.
 */
package com.braremex.smartwater.msg;

public class ShopListMsg {
    /*
        "id": 71,
        "name": "测试店铺",
        "idStr": "645120167172853760"
    */
    private String id;
    private String idStr;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdStr() {
        return idStr;
    }

}
