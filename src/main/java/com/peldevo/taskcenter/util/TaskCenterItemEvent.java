/*
 * Process-wide static fields passed between task screens. MyService writes laxinPkgInstalled, and
 * TaskCenterFrag reads pullAlivePkg, treats an empty value as nothing pending and clears it after
 * reporting.
 */
package com.peldevo.taskcenter.util;

/**
 * 任务中心各任务之间传递的状态
 */
public class TaskCenterItemEvent {
    /**
     * 拉新任务: 点击广告后安装的包名
     */
    public static String laxinPkgInstalled = "";
    public static int laxinItemId;
    public static boolean laxinClicked = false;
    /**
     * 拉新任务第二步的唯一标识
     */
    public static String logidStep2 = "";
    /**
     * 拉活任务: 启动的包名
     */
    public static String pullAlivePkg = "";
    public static int pullAliveItemId;
}
