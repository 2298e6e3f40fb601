/*
 * OkGo callback that reads the whole response body as a string and has Gson map it onto the class
 * given to the constructor. Subclasses only write onSuccess and onError.
 */
package com.peldevo.scenemodule.listener;

import com.lzy.okgo.callback.AbsCallback;
import com.peldevo.scenemodule.util.GsonUtils;

/**
 * 把返回的 JSON 解析成 T
 */
public abstract class NormalTypeCallback<T> extends AbsCallback<T> {
    /**
     * The class token is needed because the generic T is erased at run time and Gson must know the
     * target type.
     */
    private final Class<T> clazz;

    public NormalTypeCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return GsonUtils.fromJson(response.body().string(), clazz);
    }
}
