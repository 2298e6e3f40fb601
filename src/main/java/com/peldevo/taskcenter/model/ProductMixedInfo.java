/*
 * Wraps one product of either kind so online and offline entries can share one list, with type
 * telling which of the two product fields a reader should use.
 */
package com.peldevo.taskcenter.model;

/**
 * Description: 混杂的商品
 */

public class ProductMixedInfo {

    /**
     * An int defaults to 0, which equals ProductType.OFFLINE, so an instance whose type is never
     * set reads as offline.
     */
    private int type;//离线还是线上商品
    private ProductBean.Online onlineProduct;//在线
    private ProductBean.Offline offlineProduct;//离线

    public ProductBean.Online getOnlineProduct() {
        return onlineProduct;
    }

    public ProductBean.Offline getOfflineProduct() {
        return offlineProduct;
    }

    public int getType() {
        return type;
    }

    public void setOfflineProduct(ProductBean.Offline offlineProduct) {
        this.offlineProduct = offlineProduct;
    }

    public void setOnlineProduct(ProductBean.Online onlineProduct) {
        this.onlineProduct = onlineProduct;
    }

    public void setType(int type) {
        this.type = type;
    }


    public static class ProductType{
        public static final int ONLINE = 1;//线上
        public static final int OFFLINE = 0;//离线
    }
}
