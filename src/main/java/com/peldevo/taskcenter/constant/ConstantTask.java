/*
 * Process-wide list of apk URLs that are downloading; DownFileUtil adds and removes entries.
 */
package com.peldevo.taskcenter.constant;

import java.util.ArrayList;
import java.util.List;

public class ConstantTask {
    /**
     * 正在下载的 apk 地址
     */
    public static List<String> downloadingApkList = new ArrayList<>();
}
