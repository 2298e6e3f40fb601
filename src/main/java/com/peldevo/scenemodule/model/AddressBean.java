/*
 * Gson model of the address-set reply. Fields are filled by reflection, so only getters are
 * exposed.
 */
package com.peldevo.scenemodule.model;

/**
 * 收货地址: status 1 成功, 0 失败 (msg 为原因)
 */
public class AddressBean {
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

    /**
     * The saved record, cached whole by AddressActivity, including the id assigned by the server.
     */
    public static class Data {
        private int id;
        private String name;
        private String mobile;
        private String address;

        public int getId() {
            return id;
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
    }
}
