/*
 * Outcome callbacks for SceneUtil.syncAccount; each reply path calls exactly one of them.
 */
package com.peldevo.scenemodule.listener;

/**
 * 账号同步结果
 */
public interface SyncCompleteListener {
    void syscSuccess();

    void syscFail();
}
