/*
 * Response model for online exchange orders: a top-level status and a list of Data entries. The
 * outer status tells whether the request worked, while each entry's own status tracks shipping, so
 * the two must not be mixed up. Each order carries a time twice: as edittime text and as adddate
 * in seconds.
 */
package com.peldevo.taskcenter.model;

import java.util.List;

/**
 * 线上兑换订单, 新的在前
 */
public class OnlineExchangeBean {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One order: product, amount, shipping status, the recipient's name, mobile and address, and
     * an order number.
     */
    public static class Data {
        private String product_name;
        private int amount;
        private int status;//0正常(待发货) 1已发货 2拒绝发货
        private String edittime;
        private String branch;
        private long adddate;//秒
        private String name;
        private String mobile;
        private String address;
        private String ordernum;

        public String getProduct_name() {
            return product_name;
        }

        public int getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }

        public String getEdittime() {
            return edittime;
        }

        public String getBranch() {
            return branch;
        }

        public long getAdddate() {
            return adddate;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getOrdernum() {
            return ordernum;
        }
    }
}
