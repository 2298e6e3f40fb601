/*
 * Response model for the offline exchange history: a status and a list of entries. Each entry
 * holds a product name, a redeem code and an edit time, all as text, and can only be read.
 */
package com.peldevo.taskcenter.model;

import java.util.List;

/**
 * 线下兑换记录, 新的在前
 */
public class ExchangeHistoryInfo {

    private int status;
    private List<DataInfo> data;

    public int getStatus() {
        return status;
    }

    public List<DataInfo> getData() {
        return data;
    }

    public static class DataInfo {
        private String product_name;
        private String code;
        private String edittime;

        public String getProduct_name() {
            return product_name;
        }

        public String getCode() {
            return code;
        }

        public String getEdittime() {
            return edittime;
        }
    }
}
