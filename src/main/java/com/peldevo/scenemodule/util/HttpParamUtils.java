/*
 * Gathers app, device and user details into a CommonParam, serializes it to JSON with GsonUtils
 * and returns the string that ByteEncryptUtils.encryptByteTask produces from it. ConfigUtil values
 * and the stored uid are read on each call, so they must be set beforehand to appear in the
 * payload.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.model.CommonParam;

/**
 * http请求附加信息类
 */
public class HttpParamUtils {
	public static String initCommonParam(Context context) {
		CommonParam mCommonParam = new CommonParam();
		mCommonParam.setVersion(String.valueOf(AppUtil.getVersionCode(context)));
		mCommonParam.setOsversion(Build.VERSION.SDK_INT);
		mCommonParam.setModel(PhoneUtils.modelSub());
		mCommonParam.setModeldefault(Build.MODEL);
		mCommonParam.setNet(PhoneUtils.getNetworkType(context));
		// The timestamp is taken fresh in milliseconds on every call, so two payloads built one
		// after another differ even for the same device.
		mCommonParam.setStamptime(String.valueOf(System.currentTimeMillis()));
		int uid = PreferencesUtils.getIntSp(context, Constants.SP_UID);
		mCommonParam.setUid(uid);
		mCommonParam.setI(PhoneUtils.getImei(context));
		mCommonParam.setAi(PhoneUtils.getAndroidID(context));
		mCommonParam.setSim(AppUtil.getSimOperator(context));
		mCommonParam.setBrand(PhoneUtils.getBrand());
		mCommonParam.setBaoming(0);
		mCommonParam.setOaid(ConfigUtil.oaid);
		mCommonParam.setChannel_user_id(ConfigUtil.channel_user_id);
		mCommonParam.setChannel_id(ConfigUtil.channel_id);
		mCommonParam.setSdk_version(3);

		LogUtil.e("ConfigUtil.channel_id=="+ConfigUtil.channel_id+"  uid="+uid);

		// A null context keeps the fixed fallback name, and an unavailable name becomes "" rather
		// than null. An exception leaves the package name unset, but the payload is still built.
		try {
			String packageName = "com.gos.nodetransfer";
			if (context != null)
				packageName = context.getPackageName();
			if (StringUtilMy.stringAvalable(packageName))
				mCommonParam.setPackageName(packageName);
			else
				mCommonParam.setPackageName("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String channelStr = PhoneUtils.getChannel(context);
		// A null or empty channel is sent as "default".
		if (TextUtils.isEmpty(channelStr))
			channelStr = "default";
		mCommonParam.setChannel(channelStr);

		// Each flag is 1 for true and 2 for false. An exception stops the rest of this block, so
		// the remaining fields keep their defaults, and serialization still runs.
		try {
			mCommonParam.setIsCharging(AttrUtil.isCharging(context) ? 1 : 2);
			mCommonParam.setIsUsbMode(AttrUtil.isUsbMode(context) ? 1 : 2);
			mCommonParam.setIsSimUsed(AttrUtil.simState(context));
			mCommonParam.setIsWifi(AttrUtil.isWifi(context) ? 1 : 2);
			mCommonParam.setIsXposedExist(AttrUtil.xposedExist(context) ? 1 : 2);
			mCommonParam.setIsRootPhone(AttrUtil.isRootPhone(context) ? 1 : 2);
			mCommonParam.setIsVpnUsed(AttrUtil.isVpnUsed() ? 1 : 2);
			mCommonParam.setSdk_int(UtilSystem.getSDK_INT());
			mCommonParam.setSdk_release(UtilSystem.getRELEASE() + "");
		} catch (Exception ex){
			ex.printStackTrace();
		}
		String byteJson = ByteEncryptUtils.encryptByteTask(GsonUtils.toJson(mCommonParam));
		LogUtil.e("byteJson="+byteJson);

		return byteJson;
	}
}
