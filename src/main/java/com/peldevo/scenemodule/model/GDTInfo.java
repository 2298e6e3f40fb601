/*
 * Holds the gdt app id and four slot ids that SceneUtil.initGDTConfig stores globally. Only the
 * video and splash ids have getters, which ShowVideoUtil and ShowSplashUtil read.
 */
package com.peldevo.scenemodule.model;

/**
 * 广点通的应用和广告位 id
 */
public class GDTInfo {
    /**
     * Separate from AdConfigUtil.gdtAppId, which initGDTAd sets and which the ad helpers actually
     * pass on.
     */
    private String GDT_Appid;
    private String GDT_VideoId;
    private String GDT_ExpressId;
    private String GDT_InteractionId;
    private String GDT_SplashId;

    public void setGDT_Appid(String GDT_Appid) {
        this.GDT_Appid = GDT_Appid;
    }

    public String getGDT_VideoId() {
        return GDT_VideoId;
    }

    public void setGDT_VideoId(String GDT_VideoId) {
        this.GDT_VideoId = GDT_VideoId;
    }

    public void setGDT_ExpressId(String GDT_ExpressId) {
        this.GDT_ExpressId = GDT_ExpressId;
    }

    public void setGDT_InteractionId(String GDT_InteractionId) {
        this.GDT_InteractionId = GDT_InteractionId;
    }

    public String getGDT_SplashId() {
        return GDT_SplashId;
    }

    public void setGDT_SplashId(String GDT_SplashId) {
        this.GDT_SplashId = GDT_SplashId;
    }
}
