/*
 * The outer class has no fields. Data holds one product's id, name, picture and two separate
 * amount values.
 */
package com.peldevo.scenemodule.model;

/**
 * 线上商品: Data 由兑换列表传来的 ProductBean.Online 的 json 解析
 */
public class ProductOnlineBean {

    public static class Data {
        private int id;
        private String name;
        private String pic;
        /**
         * show_amount and act_amount are parsed separately, so they can differ for the same
         * product.
         */
        private int show_amount;
        private int act_amount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getShow_amount() {
            return show_amount;
        }

        public int getAct_amount() {
            return act_amount;
        }
    }
}
