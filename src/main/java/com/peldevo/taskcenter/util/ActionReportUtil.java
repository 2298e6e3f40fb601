/*
 * Sends report requests to the task server through OkNetUtils base POST requests and turns each
 * reply into a reportSuccess or reportFail call on the caller's listener. Every report method
 * follows one path: build the request with its form fields, execute it asynchronously, then treat
 * a body with status 1 as success and anything else, whether a null body, another status or a
 * network error, as failure. The activation report differs: it goes through LoginUtil.dailyReport
 * and records its result in the shared static hasReport flag, which makes later calls return early
 * after a success. Listener arguments may be null; each callback checks before calling.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;

import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportCompletListener;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Description: 所有操作上报到这里
 */

public class ActionReportUtil {

    /**
     * Process-wide flag, set true by a successful activation report and reset to false on failure,
     * so activeReport keeps trying on later calls until one report succeeds.
     */
    public static boolean hasReport = false;

    /**
     * 应用的激活上报
     *
     * @param context
     */
    public static void activeReport(final Context context) {
        try {
            if (hasReport) {
                return;
            }
            // No report is sent while the channel user id is the empty string; activeReport can be
            // called again once the id is set.
            if ("".equals(ConfigUtil.channel_user_id)) {
                return;
            }
            // The flag is only changed inside these callbacks, so it stays false until the reply
            // arrives.
            LoginUtil.dailyReport(context, 1, new ReportCompletListener() {
                @Override
                public void reportSuccess() {
                    hasReport = true;
                }

                @Override
                public void reportFail() {
                    hasReport = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************************************************上报**************************************************************************/

    /**
     * 更新看视频广告的次数
     *
     * @param context
     */
    public static void updateVideoTimes(Context context, int type, final ReportListener reportListener) {
        PostRequest request = OkNetUtils.getBasePostRequest(context, "http://tasks.example/index.php/Task/ad_reward")
                .params("type", type);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (null != normalCallBack) {
                    // This endpoint's success path passes no logid, so reportSuccess gets an empty
                    // string.
                    if (normalCallBack.getStatus() == 1) {//更新成功
                        if (null != reportListener) {
                            reportListener.reportSuccess("");
                        }
                    } else {
                        if (null != reportListener) {
                            reportListener.reportFail();
                        }
                    }
                }else{
                    if (null != reportListener) {
                        reportListener.reportFail();
                    }
                }
            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                // The superclass handler runs first, then the listener hears of the failure.
                super.onError(response);
                if (null != reportListener) {
                    reportListener.reportFail();
                }
            }
        });
    }

    /**
     * 更新拉新信息
     * @param context
     * @param packageName
     * @param reportListener
     */
    public static void updateLaxinState(Context context, String packageName, final ReportListener reportListener) {
        // Posts the ad type from AdConfigUtil, the package name and whatever
        // TaskCenterItemEvent.logidStep2 holds at the moment of the call.
        PostRequest request = OkNetUtils.getBasePostRequest(context,
                "http://tasks.example/index.php/seniority/lx_success_report").params("ad_type",AdConfigUtil.adTypeParam)
                .params("packagename", packageName).params("logid", TaskCenterItemEvent.logidStep2);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                // Success needs both status 1 and a non-null data object; the logid from data is
                // handed to reportSuccess, and status 1 with no data still ends in reportFail.
                if (null != normalCallBack && normalCallBack.getStatus() == 1) {
                    NormalCallBack.Data data = normalCallBack.getData();
                    if(null != reportListener && null != data ){
                        reportListener.reportSuccess(data.getLogid());
                    }else if(null != reportListener){
                        reportListener.reportFail();
                    }
                }else{
                    if(null != reportListener){
                        reportListener.reportFail();
                    }
                }
            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                super.onError(response);
                if(null != reportListener){
                    reportListener.reportFail();
                }
            }
        });
    }

    /**
     * 更新日活信息
     * @param context
     * @param packageName
     */
    public static void updateAliveState(Context context, String packageName, final ReportListener reportListener) {
        // Same reply handling as updateLaxinState, but only the package name is posted.
        PostRequest request = OkNetUtils.getBasePostRequest(context,
                "http://tasks.example/index.php/seniority/lh_success_report").params("packagename", packageName);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (null != normalCallBack&& normalCallBack.getStatus() == 1) {
                    NormalCallBack.Data data = normalCallBack.getData();
                    if(null != reportListener && null != data ){
                        reportListener.reportSuccess(data.getLogid());
                    }else if(null != reportListener){
                        reportListener.reportFail();
                    }
                }else{
                    if(null != reportListener){
                        reportListener.reportFail();
                    }
                }
            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                super.onError(response);
                if(null != reportListener){
                    reportListener.reportFail();
                }
            }
        });
    }

    /**
     * 点击下载上报
     * @param context
     * @param taskId
     */
    public static void updateCPDState(Context context, String url, String taskId, final ReportListener reportListener) {
        // With a null or empty url no request is made and the listener is never called, so a
        // caller waiting on it gets no answer.
        if(null != url && !"".equals(url)){
            // The report url comes from the caller rather than a fixed endpoint; only task_id is
            // added as a form field.
            PostRequest request = OkNetUtils.getBasePostRequest(context, url).params("task_id", taskId);
            request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                @Override
                public void onSuccess(Response<NormalCallBack> response) {
                    NormalCallBack normalCallBack = response.body();
                    if (null != normalCallBack && normalCallBack.getStatus() == 1) {
                        NormalCallBack.Data data = normalCallBack.getData();
                        if(null != reportListener && null != data ){
                            reportListener.reportSuccess(data.getLogid());
                        }else if(null != reportListener){
                            reportListener.reportFail();
                        }
                    }else{
                        if(null != reportListener){
                            reportListener.reportFail();
                        }
                    }
                }

                @Override
                public void onError(Response<NormalCallBack> response) {
                    super.onError(response);
                    if(null != reportListener){
                            reportListener.reportFail();
                    }
                }
            });
        }
    }
}
