package com.velrizo.le_ju_yun_plugin.callback;

/**
 * 开屏广告结果: true 广告展示完关闭, false 加载失败
 */
public interface SplashCallBack {
    void adState(boolean success);
}
