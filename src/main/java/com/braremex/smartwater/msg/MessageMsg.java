/*
 * Holds two Gson models that the enclosing response does not reference: Probleam for
 * question-and-answer items and systemMsg for notices. MessageMsg declares no fields of its own
 * beyond what BaseRespMsg provides.
 */
package com.braremex.smartwater.msg;

public class MessageMsg extends BaseRespMsg{





    /**
     * Static nested, so it can serve as a Gson target type by itself, such as the element type of
     * a list.
     */
    public static class Probleam{

        /*"answer": "答案",
                "img": "图片",
              "problem": "问题",
                "networkUrl": "外网图片地址（若有则显示图片）"*/

        private String answer;
        private String img;
        private String problem;
        /**
         * networkUrl and img are read independently; nothing here decides which one is shown.
         */
        private String networkUrl;

        public String getAnswer() {
            return answer;
        }

        public String getImg() {
            return img;
        }

        public String getProblem() {
            return problem;
        }

        public String getNetworkUrl() {
            return networkUrl;
        }
    }






    /**
     * lastModifyTime and id have no getters, so only createTime, title and context are reachable,
     * and each of those can be overwritten through its setter.
     */
    public static class systemMsg{
    /*
        "lastModifyTime": null,
   	"id": 1,
	"createTime": "2016-03-15 13:41:03",
	"title": "标题",
	"context": "内容"
    */
        private String lastModifyTime;
        /**
         * An int, so a non-numeric id in the JSON fails the parse.
         */
        private int id;
        private String createTime;
        private String title;
        private String context;

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContext() {
            return context;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
