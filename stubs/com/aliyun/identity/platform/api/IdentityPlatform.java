// Stand-in for the Aliyun identity SDK (face verification, a sign-in service that can't be had
// here). It sees nobody: faceVerify answers "not verified" unless a test's own call has set the
// person in front of the camera with seePerson.
package com.aliyun.identity.platform.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

public class IdentityPlatform {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NOT_READY = 1001;
    public static final int CODE_BAD_ARGUMENT = 1002;
    public static final int CODE_NOT_VERIFIED = 2006;

    private static final IdentityPlatform INSTANCE = new IdentityPlatform();

    private Activity installedOn;
    private IdentityResponse.OcrInfo person;

    public static IdentityPlatform getInstance() {
        return INSTANCE;
    }

    /** Makes the SDK ready for as long as the given activity lives. */
    public void install(Activity activity) {
        installedOn = activity;
    }

    /** Sets the person the camera sees (name, certificate number); null for nobody. */
    public void seePerson(String certName, String certNo) {
        if (certName == null) {
            person = null;
            return;
        }
        person = new IdentityResponse.OcrInfo();
        person.CertName = certName;
        person.CertNo = certNo;
    }

    public static String getMetaInfo(Context context) {
        try {
            JSONObject meta = new JSONObject();
            meta.put("packageName", context.getPackageName());
            meta.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("sdkInt", Build.VERSION.SDK_INT);
            meta.put("deviceModel", Build.MODEL);
            meta.put("deviceBrand", Build.BRAND);
            return meta.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public void faceVerify(String certifyId, Map<String, String> extParams, IdentityCallback callback) {
        IdentityResponse response;
        if (installedOn == null || installedOn.isDestroyed()) {
            response = new IdentityResponse(CODE_NOT_READY, "SDK未初始化", null);
        } else if (TextUtils.isEmpty(certifyId)) {
            response = new IdentityResponse(CODE_BAD_ARGUMENT, "certifyId为空", null);
        } else if (person == null) {
            response = new IdentityResponse(CODE_NOT_VERIFIED, "认证未通过", null);
        } else {
            response = new IdentityResponse(CODE_SUCCESS, "认证通过", person);
        }
        final IdentityResponse answer = response;
        new Handler(Looper.getMainLooper()).post(() -> callback.response(answer));
    }
}
