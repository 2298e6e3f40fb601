/*
 * Response model read by TaskCenterFrag.getMineGold, which uses it only when status is 1 and data
 * is present. The total and today's coins are plain ints that default to 0.
 */
package com.peldevo.taskcenter.model;

/**
 * 我的金币: 总数 credits, 今日所得 todaycoin
 */
public class MineGoldBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int credits;
        private int todaycoin;

        public int getCredits() {
            return credits;
        }

        public int getTodaycoin() {
            return todaycoin;
        }
    }
}
