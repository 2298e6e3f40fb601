/*
 * Static channel fields that a successful SceneUtil.syncAccount overwrites.
 */
package com.peldevo.scenemodule.constant;

/**
 * 同步账号后保存的渠道信息, 未同步时为空串
 */
public class ConfigUtil {
    public static String oaid = "";
    public static String channel_user_id = "";
    public static String channel_id = "";
}
