/*
 * Bridges the identity platform SDK to Flutter over the "aliyun_identityface_plugin" method
 * channel. init installs the SDK with the attached activity, getMetaInfo returns the SDK's meta
 * info, and faceVerify runs a verification and answers with a result map. init and getMetaInfo
 * read the activity stored by the activity-aware callbacks. Unknown methods get a map with Success
 * false instead of notImplemented.
 */
package com.cc.aliyun_identityface_plugin;

import android.app.Activity;

import com.aliyun.identity.platform.api.IdentityCallback;
import com.aliyun.identity.platform.api.IdentityPlatform;
import com.aliyun.identity.platform.api.IdentityResponse;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;

public class AliyunIdentityfacePlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
  private MethodChannel channel;
  /**
   * Assigned on attach and on reattach after a configuration change; the detach callbacks leave it
   * as is.
   */
  private Activity mActivity;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "aliyun_identityface_plugin");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(MethodCall call, final Result result) {
    if (call.method.equals("getMetaInfo")) {
      result.success(IdentityPlatform.getMetaInfo(mActivity.getApplicationContext()));
    }else if(call.method.equals("faceVerify")){
      // The argument is turned into a string with toString, so Dart passes one plain value. The
      // callback answers the pending result for each response.
      IdentityPlatform.getInstance().faceVerify(call.arguments.toString(), null, new IdentityCallback() {
        @Override
        public boolean response(IdentityResponse response) {
          Map<String,Object> map=new HashMap<>();
          // Only code 1000 adds the OCR name and number. Every other code gives Success false.
          // Both shapes carry Message and code, so Dart can always read code.
          if(response.code==1000){
            map.put("Success",true);
            map.put("CertName",response.ocrInfo.CertName);
            map.put("CertNo",response.ocrInfo.CertNo);
            map.put("Message",response.message);
            map.put("code",response.code);
          }else{
            map.put("Success",false);
            map.put("Message",response.message);
            map.put("code",response.code);
          }
          result.success(map);
          return true;
        }
      });
    }else if(call.method.equals("init")){
      // install gets the activity itself, while getMetaInfo uses only its application context.
      IdentityPlatform.getInstance().install(mActivity);
      result.success(null);
    }else {
      // Unknown methods still succeed on the channel, with a map whose only entry is Success
      // false.
      Map<String,Object> map=new HashMap<>();
      map.put("Success",false);
      result.success(map);
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    mActivity=binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {

  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    mActivity=binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {

  }
}
