/*
 * Report outcome with no payload on either path.
 */
package com.peldevo.scenemodule.listener;

/**
 * 上报结果
 */
public interface ReportCompletListener {
    void reportSuccess();

    void reportFail();
}
