/*
 * Gson model of an order summary response. result carries the order id, status code and label,
 * amount, order number and address.
 */
package com.braremex.smartwater.msg;

public class ReissueMsg extends BaseRespMsg{

    Result result;

    public Result getResults() {
        return result;
    }

    /**
     * Non-static inner class with package-private fields filled by Gson.
     */
    public class Result{
        /*"statusText": "已取消",
                "orderNumber": "订单号",
                "payMoney": "金额",
                "id": 订单ID,
                "address": "地址",
                "status": "0：未支付，1：已支付，2：已派送，5：评论完成   "*/
        int id;
        String statusText;
        /**
         * An int code with statusText as its label. The listed codes skip 3 and 4, so a switch on
         * status needs a default branch.
         */
        int status;
        String payMoney;
        String orderNumber;
        String address;

        /**
         * The only setter, so id can be replaced after parsing while the other fields stay as
         * received.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getStatusText() {
            return statusText;
        }

        public int getStatus() {
            return status;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getAddress() {
            return address;
        }
    }
}
