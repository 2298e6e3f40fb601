/*
 * Gson model for generic replies. SceneUtil.syncAccount reads uid from data, and logid is the
 * other payload field.
 */
package com.peldevo.scenemodule.model;

/**
 * 通用返回: status 1 成功, 0 失败 (msg 为原因)
 */
public class NormalCallBack {
    private int status;
    private String msg;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String logid;
        /**
         * Saved as an int preference under Constants.SP_UID after a successful sync. A missing
         * field parses to 0.
         */
        private int uid;

        public String getLogid() {
            return logid;
        }

        public int getUid() {
            return uid;
        }
    }
}
