/*
 * Process-wide static ad settings written by SceneUtil and ShowVideoUtil and read by the ad
 * helpers, plus running coin totals.
 */
package com.peldevo.scenemodule.constant;

import android.content.Context;

import com.peldevo.scenemodule.model.GDTInfo;

/**
 * SDK 初始化时保存的广告配置
 */
public class AdConfigUtil {
    public static GDTInfo gdtInfo;
    public static String gdtAppId;
    public static String ksAppId;
    public static String ksScreenId;
    /**
     * 0 只展示快手, 1 只展示头条, 2 都展示
     */
    public static int csjAdProbability;
    /**
     * 上报用的广告类型
     */
    public static int adTypeParam;
    /**
     * 我的金币: 总数和今日所得 (Mycenter/mycenter)
     */
    public static int myGoldAllNum;
    public static int myGoldTodayNum;

    /**
     * 获得金币后更新保存的金币数
     */
    public static void updateCoinNum(Context context, int amount) {
        // Both totals grow by the same amount, so a negative amount lowers both.
        myGoldAllNum += amount;
        myGoldTodayNum += amount;
    }
}
