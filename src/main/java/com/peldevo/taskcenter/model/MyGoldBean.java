/*
 * Response model for the coin history: a status, the coin total at the top level and a list of
 * entries. Each entry has a type string, an integer amount and an add time as text, and the total
 * sits beside the list rather than in each entry.
 */
package com.peldevo.taskcenter.model;

import java.util.List;

/**
 * 金币记录 (每页十条) 和金币总数
 */
public class MyGoldBean {

    private int status;
    private int credits;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public int getCredits() {
        return credits;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ctype;
        private int amount;
        private String addtime;

        public String getCtype() {
            return ctype;
        }

        public int getAmount() {
            return amount;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
