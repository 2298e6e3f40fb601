/*
 * Like ReportCompletListener, except the success callback receives a string.
 */
package com.peldevo.scenemodule.listener;

/**
 * 上报结果, 成功时带回 logid
 */
public interface ReportListener {
    void reportSuccess(String response);

    void reportFail();
}
