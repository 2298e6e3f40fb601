/*
 * Routes five Flutter calls into the scene ad SDK and answers most of them from SDK callbacks, not
 * at return. init sets the ad ids, starts the ad SDKs and the device id helper, and stores the
 * OAID that helper reports. syncAccount sends that OAID with the user and channel ids, so before
 * the init callback has run it sends null. showSplash and goTaskCenter start plugin activities.
 * The splash result travels through a static listener that SplashActivity takes in onCreate.
 * rewardVideo answers from the video listener, and any other method gets notImplemented.
 */
package com.velrizo.le_ju_yun_plugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.velrizo.le_ju_yun_plugin.activity.SplashActivity;
import com.velrizo.le_ju_yun_plugin.activity.TaskCenterActivity;
import com.velrizo.le_ju_yun_plugin.callback.SplashCallBack;
import com.peldevo.scenemodule.SceneUtil;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.listener.SyncCompleteListener;
import com.peldevo.scenemodule.model.GDTInfo;
import com.peldevo.walkadsdk.util.LogUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;

/**
 * Connects the scene ad SDK to Flutter over "le_ju_yun_plugin". Every branch uses mActivity, which
 * is assigned when the plugin is attached, or attached again after a configuration change, to an
 * activity.
 */
public class LeJuYunPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
    private MethodChannel channel;
    private Activity mActivity;
    /**
     * Written only in the InitSdk callback and read by syncAccount; it is shared state between the
     * two calls.
     */
    private String mOaid;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "le_ju_yun_plugin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, final Result result) {

        if (call.method.equals("goTaskCenter")) {
            Intent in = new Intent(mActivity, TaskCenterActivity.class);
            mActivity.startActivity(in);
            result.success(null);
        } else if (call.method.equals("syncAccount")) {

            // The casts assume Dart sends a map whose userId and channelId values are strings.
            HashMap<String, Object> arguments = (HashMap<String, Object>) call.arguments;
            String userId = (String) arguments.get("userId");

            String channelId = (String) arguments.get("channelId");
            // The SDK call is posted to the UI thread. The Flutter call stays pending until the
            // listener reports true from syscSuccess or false from syscFail.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    SceneUtil.syncAccount(mActivity, channelId, userId, mOaid, new SyncCompleteListener() {
                        @Override
                        public void syscSuccess() {
                            result.success(true);
                        }

                        @Override
                        public void syscFail() {
                            result.success(false);
                        }
                    });
                }
            });


        } else if (call.method.equals("init")) {
            // The ad ids are registered first, then the ad SDKs are initialised in this order, all
            // before the device id helper starts.
            initAdConfig();
            //需要先在腾讯广告平台创建对应应用，并配置了相关广告位，否则获取的广告无法正常展示点击
            SceneUtil.initGDTAd(mActivity.getApplication(), "YOUR_GDT_APP_ID");
            //快手广告平台的AppId和ScreenId
            SceneUtil.initKSSDK(mActivity, "YOUR_KS_APP_ID", "YOUR_KS_SCREEN_ID");
            SceneUtil.initSdkInApp(mActivity.getApplication());
            LogUtil.isShow = true;

            // The init call is answered only from OnSupport, with the isSupport flag, on the UI
            // thread. mOaid is stored before that answer, so a syncAccount sent after init
            // completes sees it.
            MdidSdkHelper.InitSdk(mActivity, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    mOaid = idSupplier.getOAID();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Hollis", "InitSdk: " + isSupport);
                            result.success(isSupport);
                        }
                    });
                }
            });
        } else if (call.method.equals("showSplash")) {
            Log.d("Hollis", "------ method: showSplash");
            Intent in = new Intent(mActivity, SplashActivity.class);
            mActivity.startActivity(in);
            // startActivity only schedules the launch, so this listener is already stored when
            // SplashActivity.onCreate takes it, even though it is set after the start.
            SplashActivity.setSplashListen(new SplashCallBack() {
                @Override
                public void adState(boolean success) {
                    result.success(success);
                }
            });

        } else if (call.method.equals("rewardVideo")) {

            Log.d("Hollis", "------ method: rewardVideo");
            ShowVideoUtil videoUtil = new ShowVideoUtil(mActivity);
            // loadFail and videoReward answer the call, and so does a close before the reward.
            final boolean[] rewarded = {false};
            videoUtil.setVideoAdListener(new VideoAdListener() {
                @Override
                public void loadSuccess() {

                }

                @Override
                public void loadFail() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("success", false);
                    map.put("message", "观看视频失败");
                    result.success(map);
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void videoComplete() {

                }

                @Override
                public void videoClose() {
                    // After videoReward has answered, a later close skips this branch, so the
                    // result is not answered twice.
                    if (!rewarded[0]) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("success", false);
                        map.put("message", "观看视频失败");
                        result.success(map);
                    }
                }

                @Override
                public void videoReward() {
                    // The flag is set before answering, so a videoClose that follows sees the
                    // reward and stays silent.
                    rewarded[0] = true;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("success", true);
                    map.put("message", "完成观看");
                    result.success(map);
                }
            });
            // The call stays pending until loadFail, videoReward or a close without a reward
            // answers it. loadSuccess, onAdShow, onAdClick and videoComplete leave it open.
            videoUtil.showVideoAd();
        } else {
            // Dart sees a missing-plugin-method error for names not listed above.
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler is removed; the channel field keeps its object.
        channel.setMethodCallHandler(null);
    }

    /**
     * 需要赋值的广告位Id
     */
    public void initAdConfig() {
        // Called from the init branch before the ad SDK init calls, so the ids are in place when
        // those SDKs start.
        GDTInfo gdtInfo = new GDTInfo();
        //需要先在腾讯广告平台创建对应应用，并配置了相关广告位，否则获取的广告无法正常展示点击
        gdtInfo.setGDT_Appid("YOUR_GDT_APP_ID");
        //与你的应用配置的视频id对应
        gdtInfo.setGDT_VideoId("YOUR_GDT_VIDEO_ID");
        //与你的应用配置的应用id对应
        gdtInfo.setGDT_ExpressId("YOUR_GDT_EXPRESS_ID");
        //与你的应用配置的应用id对应
        gdtInfo.setGDT_InteractionId("YOUR_GDT_INTERACTION_ID");
        //与你的应用配置的应用id对应
        gdtInfo.setGDT_SplashId("YOUR_GDT_SPLASH_ID");
        // The config is handed over before the ad source choice below, and both happen in one call
        // with no result.
        SceneUtil.initGDTConfig(gdtInfo);

        //0为只展示快手广告，1为只展示头条广告,2为快手头条都展示
        SceneUtil.setCsjAdProbability(0);

    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Every branch of onMethodCall depends on this assignment, and the same assignment is
        // repeated on reattach after a configuration change.
        mActivity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // The new activity after a configuration change replaces the old one. The empty detach
        // callbacks keep the last reference until this runs.
        mActivity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }
}
