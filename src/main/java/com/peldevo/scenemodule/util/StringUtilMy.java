/*
 * One check that rejects null, blank text and the exact literal "null".
 */
package com.peldevo.scenemodule.util;

public class StringUtilMy {
    /**
     * 字符串是否可用: 非空且不是 "null"
     */
    public static boolean stringAvalable(String str) {
        return str != null && str.trim().length() > 0 && !"null".equals(str);
    }
}
