/*
 * Gson model of one comment, holding the commenter's nickname and the comment text as strings.
 */
package com.braremex.smartwater.msg;

public class PingLunMsg {
    /*"nickName": "昵称",
            "comment": "评论"*/

    private String nickName;
    private String comment;

    public String getComment() {
        return comment;
    }

    public String getNickName() {
        return nickName;
    }
}
