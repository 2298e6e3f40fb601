/*
 * Sends two reports through the shared POST helper, each with an integer type parameter.
 * dailyReport makes exactly one listener call: success for status 1, and failure for any other
 * status or a request error. videoReport ignores the answer.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportCompletListener;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;

public class LoginUtil {
    /**
     * 日活上报
     */
    public static void dailyReport(Context context, int type, final ReportCompletListener listener) {
        OkNetUtils.getBasePostRequest(context, Constants.dailyReportUrl).params("type", type)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        // The listener is called without a null check, so callers must pass one.
                        if (response.body().getStatus() == 1) {
                            listener.reportSuccess();
                        } else {
                            listener.reportFail();
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        listener.reportFail();
                    }
                });
    }

    /**
     * 视频展示上报
     */
    public static void videoReport(Context context, int type) {
        OkNetUtils.getBasePostRequest(context, Constants.videoReportUrl).params("type", type)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    // Empty on purpose in effect: the report is sent and forgotten, and no result
                    // reaches the caller.
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                    }
                });
    }
}
