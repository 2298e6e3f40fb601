/*
 * Response model for an offline exchange: a status, a message and data whose code holds the redeem
 * code. The fields have no setters and are filled from the response.
 */
package com.peldevo.taskcenter.model;

/**
 * 线下兑换结果: 成功时 data.code 为兑换码
 */
public class ExchangeCodeInfo {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
