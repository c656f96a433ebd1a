/*
 * Home goods list model built from public fields: a list of Data items, each with string details,
 * an int upload type and nested lists of PicList and PingLun entries.
 */
package com.braremex.smartwater.bean;

import java.util.List;

public class homeGoodsBean {

    public List<Data> datas;

    public static class Data{
        public String categoryId;
        public String dlCount;
        public String icon;
        public String name;
        public String normsPrice;
        public String plCount;
        public String productCount;
        public String productId;
        public String productImg;
        public String productName;
        public String productStatus;
        public String publisherId;
        public String time;
        public String title;
        /**
         * The only non-string scalar in Data; it defaults to 0 when unassigned, while the list
         * fields default to null.
         */
        public int uploadtype;
        public List<PicList> images;
        public List<PingLun> pinglun;

        public static class PicList{
            public String pic;
        }
        public static class PingLun{
            public String name;
            public String content;
        }
    }
}
