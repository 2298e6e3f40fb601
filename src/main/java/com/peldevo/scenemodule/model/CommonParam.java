/*
 * Mutable holder for device, app, account and environment values that are sent with requests. It
 * has only setters, so the field names form the contract: renaming one changes its key under
 * reflection-based serialization such as GsonUtils.toJson. Numeric values are ints and text values
 * are Strings, and the setters do no checks.
 */
package com.peldevo.scenemodule.model;

/**
 * 每个请求附带的公共参数 (参数 b)
 */
public class CommonParam {
    private String version;
    /**
     * osversion is an int while version is a String, so callers must supply each in its own type.
     */
    private int osversion;
    private String model;
    private String modeldefault;
    private String net;
    /**
     * The timestamp is held as a String, so the caller chooses its format and unit.
     */
    private String stamptime;
    private int uid;
    private String i;
    private String ai;
    private String sim;
    private String brand;
    private int baoming;
    private String oaid;
    /**
     * These channel fields share their names with ConfigUtil's, which SceneUtil.syncAccount fills
     * after a sync.
     */
    private String channel_user_id;
    private String channel_id;
    private int sdk_version;
    private String packageName;
    private String channel;
    /**
     * The environment flags are ints, not booleans. A caller turning AttrUtil's boolean results
     * into these fields chooses the numeric values.
     */
    private int isCharging;
    private int isUsbMode;
    private int isSimUsed;
    private int isWifi;
    private int isXposedExist;
    private int isRootPhone;
    private int isVpnUsed;
    /**
     * sdk_int and sdk_release keep the platform level as a number and as a text release name, side
     * by side.
     */
    private int sdk_int;
    private String sdk_release;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOsversion(int osversion) {
        this.osversion = osversion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModeldefault(String modeldefault) {
        this.modeldefault = modeldefault;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setStamptime(String stamptime) {
        this.stamptime = stamptime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBaoming(int baoming) {
        this.baoming = baoming;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setChannel_user_id(String channel_user_id) {
        this.channel_user_id = channel_user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setSdk_version(int sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public void setIsUsbMode(int isUsbMode) {
        this.isUsbMode = isUsbMode;
    }

    public void setIsSimUsed(int isSimUsed) {
        this.isSimUsed = isSimUsed;
    }

    public void setIsWifi(int isWifi) {
        this.isWifi = isWifi;
    }

    public void setIsXposedExist(int isXposedExist) {
        this.isXposedExist = isXposedExist;
    }

    public void setIsRootPhone(int isRootPhone) {
        this.isRootPhone = isRootPhone;
    }

    public void setIsVpnUsed(int isVpnUsed) {
        this.isVpnUsed = isVpnUsed;
    }

    public void setSdk_int(int sdk_int) {
        this.sdk_int = sdk_int;
    }

    public void setSdk_release(String sdk_release) {
        this.sdk_release = sdk_release;
    }
}
