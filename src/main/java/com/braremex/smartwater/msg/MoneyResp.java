/*
 * Gson model of a response whose result carries two totals, inMoney and outMoney. Both are read as
 * text even though the sample sends decimals.
 */
package com.braremex.smartwater.msg;

public class MoneyResp extends BaseRespMsg {

    Result result;

    public Result getResults() {
        return result;
    }

    /**
     * Non-static inner class; its fields are package-private and filled only by Gson.
     */
    public class Result {
        /*"outMoney": 1050.00,
            "inMoney": 12970.00*/
        String inMoney;

        public String getInMoney() {
            return inMoney;
        }

        public String getOutMoney() {
            return outMoney;
        }

        String outMoney;
    }



}
