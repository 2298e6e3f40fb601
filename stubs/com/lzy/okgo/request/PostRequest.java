// Replacement of OkGo's PostRequest over OkHttp (OkGo is not served): a form POST whose answer is
// delivered on the main thread; a non-2xx reply or an I/O failure goes to onError. When the system
// property scene.server is set (e.g. http://127.0.0.1:8089), it replaces the scheme, host and port
// of every URL; the path stays.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PostRequest<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(serverUrl(url)).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(Response.<T>error(String.valueOf(e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try (okhttp3.Response closing = raw) {
                    response = raw.isSuccessful() ? Response.success(callback.convertResponse(raw))
                            : Response.<T>error(raw.code() + " " + raw.message());
                } catch (Throwable e) {
                    response = Response.error(String.valueOf(e.getMessage()));
                }
                final Response<T> answer = response;
                main.post(() -> {
                    if (answer.body() != null) {
                        callback.onSuccess(answer);
                    } else {
                        callback.onError(answer);
                    }
                });
            }
        });
    }

    /** The URL with its scheme, host and port replaced by the scene.server setting, when set. */
    public static String serverUrl(String url) {
        String server = System.getProperty("scene.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl parsed = HttpUrl.get(url);
        String query = parsed.encodedQuery();
        return server.replaceAll("/+$", "") + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }
}
