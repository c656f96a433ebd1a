/*
 * Gson model of a task list response. result holds a list of Task entries, each with an image,
 * name, remark and value text. It also holds a separate list of Remark entries, each pairing a
 * name with a detail line.
 */
package com.braremex.smartwater.msg;

import java.util.List;

public class TaskCenterMsg extends BaseRespMsg{

    private Result result;

    public Result getResults() {
        return result;
    }

    public static class Result {
        List<Task> list;
        /**
         * A list of Remark objects here, while Task.remark is a plain string; the two share a key
         * name but not a type.
         */
        List<Remark> remark;

        public List<Remark> getRemark() {
            return remark;
        }

        public List<Task> getList() {
            return list;
        }

    }

    public static class Task {

       /* "img": "127_100.png",
                "name": "邀请好友关注公众号",
                "remark": "邀请一个好友关注公众号获得5送水币",
                "value": "5送水币"*/

        private String img;
        private String name;
        private String remark;
        /**
         * Display text that mixes a number and a word, as in the sample, so it is not parsed.
         */
        private String value;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Remark {
        /*"detail": "每日邀请好友关注公众号（1对1）",
                "name": "任务说明"*/

        private String detail;
        private String name;

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }
    }
}
