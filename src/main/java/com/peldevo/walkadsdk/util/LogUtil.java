/*
 * A process-wide logging switch, off until code sets isShow to true.
 */
package com.peldevo.walkadsdk.util;

/**
 * 日志开关
 */
public class LogUtil {
    public static boolean isShow = false;
}
