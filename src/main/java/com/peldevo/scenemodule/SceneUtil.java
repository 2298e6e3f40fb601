/*
 * Stores ad and channel settings in shared static fields and starts the ad network and cache. The
 * init methods copy their arguments into AdConfigUtil and call AdNetwork.init or
 * SCacheManager.init, so they must run before ShowSplashUtil or ShowVideoUtil read those fields.
 * syncAccount posts the channel ids to the guest-login URL. Only when the reply has status 1 and
 * non-null data does it save the uid to preferences and the ids to ConfigUtil, and then it tells
 * the listener.
 */
package com.peldevo.scenemodule;

import android.app.Activity;
import android.app.Application;

import com.lzy.okgo.model.Response;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.SyncCompleteListener;
import com.peldevo.scenemodule.model.GDTInfo;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.PreferencesUtils;
import com.peldevo.taskcenter.util.SCacheManager;

import adnet.AdNetwork;

/**
 * SDK 的入口: 初始化和账号同步
 */
public class SceneUtil {

    /**
     * The object is kept as given. ShowSplashUtil reads its splash id and ShowVideoUtil its video
     * id at play time, so a later call here changes which slots the next ad uses.
     */
    public static void initGDTConfig(GDTInfo gdtInfo) {
        AdConfigUtil.gdtInfo = gdtInfo;
    }

    /**
     * @param probability 0 只展示快手, 1 只展示头条, 2 都展示
     */
    public static void setCsjAdProbability(int probability) {
        AdConfigUtil.csjAdProbability = probability;
    }

    /**
     * appId is kept in AdConfigUtil.gdtAppId, which ShowSplashUtil and the type 1 path of
     * ShowVideoUtil pass to AdNetwork.show.
     */
    public static void initGDTAd(Application application, String appId) {
        AdConfigUtil.gdtAppId = appId;
        AdNetwork.init(appId);
    }

    /**
     * These ids are what showVideoAd plays when csjAdProbability is 0, or on alternate calls when
     * it is 2.
     */
    public static void initKSSDK(Activity activity, String appId, String screenId) {
        AdConfigUtil.ksAppId = appId;
        AdConfigUtil.ksScreenId = screenId;
        AdNetwork.init(appId);
    }

    /**
     * Sets up the shared SCacheManager instance, which AddressActivity later writes the saved
     * address into.
     */
    public static void initSdkInApp(Application application) {
        SCacheManager.getInstance().init(application);
    }

    /**
     * 同步渠道账号: 成功后保存 uid 和渠道信息
     */
    public static void syncAccount(final Activity activity, final String channelId, final String userId, final String oaid,
                                   final SyncCompleteListener listener) {
        // The request already carries the common parameter b from OkNetUtils, and the three
        // channel fields are added on top.
        OkNetUtils.getBasePostRequest(activity, Constants.GUEST_LOGIN_URL)
                .params("channel_id", channelId)
                .params("channel_user_id", userId)
                .params("oaid", oaid)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack body = response.body();
                        // A reply with status 1 but no data counts as a failure: nothing is stored
                        // and syscFail fires.
                        if (body.getStatus() == 1 && body.getData() != null) {
                            PreferencesUtils.putIntSp(activity, Constants.SP_UID, body.getData().getUid());
                            ConfigUtil.channel_id = channelId;
                            ConfigUtil.channel_user_id = userId;
                            // A null oaid is stored as an empty string, which keeps ConfigUtil's
                            // fields non-null like their initial values.
                            ConfigUtil.oaid = oaid == null ? "" : oaid;
                            listener.syscSuccess();
                        } else {
                            listener.syscFail();
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        // A network or parse error leaves the saved uid and ConfigUtil exactly as
                        // they were.
                        listener.syscFail();
                    }
                });
    }
}
