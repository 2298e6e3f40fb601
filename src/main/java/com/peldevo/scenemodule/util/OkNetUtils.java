/*
 * Builds OkGo POST requests with the common parameter already attached. Callers add their own
 * params and then execute.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;

import com.lzy.okgo.request.PostRequest;

public class OkNetUtils {
    /**
     * POST 请求, 带公共参数 b
     */
    public static PostRequest getBasePostRequest(Context context, String url) {
        // initCommonParam runs on every call, so each request gets a freshly built b value.
        return new PostRequest<>(url).params("b", HttpParamUtils.initCommonParam(context));
    }
}
