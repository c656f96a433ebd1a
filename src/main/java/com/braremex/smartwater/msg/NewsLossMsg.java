/*
 * Gson model of a response whose result holds a News object and a flagExpress string. News holds a
 * text value and a list of ExpresList entries, each with a context line and a time string.
 */
package com.braremex.smartwater.msg;

import java.util.List;

public class NewsLossMsg extends BaseRespMsg{

    private Result result;

    public Result getResults() {
        return result;
    }

    public static class Result {
        private News data;
        private String flagExpress;

        public News getData() {
            return data;
        }

        public String getFlagExpress() {
            return flagExpress;
        }
    }

    public static class News {
        private String text;
        private List<ExpresList> expressList;

        /**
         * setTest and getTest read and write the field text, so Gson fills it from a JSON key
         * named text, not test.
         */
        public void setTest(String test) {
            text = test;
        }

        public String getTest() {
            return text;
        }

        /**
         * Null when the key is missing; an empty JSON array gives an empty list.
         */
        public List<ExpresList> getExpressList() {
            return expressList;
        }

        public void setExpressList(List<ExpresList> expressList) {
            this.expressList = expressList;
        }
    }

    public static class ExpresList {
        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }
    }
}
