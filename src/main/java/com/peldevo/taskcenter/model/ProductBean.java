/*
 * Holds a parsed response made of a status code, a message and a Data payload, where Data carries
 * a unit string and two product lists, one of Online entries and one of Offline entries. Every
 * class here is plain fields with getters and setters and no logic. Data, Online and Offline are
 * non-static inner classes of ProductBean, so code that builds one by hand needs an existing
 * ProductBean instance, as in bean.new Online().
 */
package com.peldevo.taskcenter.model;

import java.util.List;

public class ProductBean {

    private int status;
    private String msg;
    private Data data;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Fields left unset stay null, so getOnline and getOffline return null rather than an empty
     * list until a list is set.
     */
    public  class Data {

        /**
         * Starts as "ZX" and keeps that value unless setUnit replaces it, so an instance whose
         * unit is never set still reads "ZX".
         */
        private String unit = "ZX";
        private List<Online> online;
        private List<Offline> offline;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setOnline(List<Online> online) {
            this.online = online;
        }

        public List<Online> getOnline() {
            return online;
        }

        public void setOffline(List<Offline> offline) {
            this.offline = offline;
        }

        public List<Offline> getOffline() {
            return offline;
        }

    }

    public  class Online {

        private int id;
        private String name;
        private String desc;
        private String pic;
        /**
         * These three int fields default to 0 when never set, so a 0 here cannot be told apart
         * from a value that was never filled in.
         */
        private int show_amount;
        private int act_amount;
        private int order;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setShow_amount(int show_amount) {
            this.show_amount = show_amount;
        }

        public int getShow_amount() {
            return show_amount;
        }

        public void setAct_amount(int act_amount) {
            this.act_amount = act_amount;
        }

        public int getAct_amount() {
            return act_amount;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getOrder() {
            return order;
        }
    }

    /**
     * Describes one offline product by id, name, image and price; the price is held as an int, so
     * a fractional amount cannot be stored.
     */
    public  class Offline {

        private String product_id;
        private String product_name;
        private String product_img;
        private int product_price;

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_img(String product_img) {
            this.product_img = product_img;
        }

        public String getProduct_img() {
            return product_img;
        }

        public void setProduct_price(int product_price) {
            this.product_price = product_price;
        }

        public int getProduct_price() {
            return product_price;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_name() {
            return product_name;
        }
    }



}
