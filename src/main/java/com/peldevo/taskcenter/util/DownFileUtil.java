/*
 * Downloads an apk with OkHttp into the app's private files directory. Back on the main thread, it
 * opens the system installer on the file or shows a failure toast. downApk lists the URL in
 * ConstantTask.downloadingApkList and enqueues the request, and every outcome ends in downEnd,
 * which removes the URL first. One lazily created instance shares its client and main-thread
 * handler across all downloads.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.okgo.request.PostRequest;
import com.peldevo.taskcenter.constant.ConstantTask;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 下载 apk 到应用的 files 目录, 下载完打开系统安装器
 */
public class DownFileUtil {
    private static DownFileUtil singleton;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Posts results to the main thread, where the list update, the toasts and the installer launch
     * run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context argument is not used; the singleton holds no context.
     */
    public static synchronized DownFileUtil getSingleton(Context context) {
        if (singleton == null) {
            singleton = new DownFileUtil();
        }
        return singleton;
    }

    /**
     * 下载中 url 在 ConstantTask.downloadingApkList 里, 结束 (成功或失败) 后移出
     */
    public void downApk(Context context, final String url) {
        final Context appContext = context.getApplicationContext();
        // The file name is the URL's last path segment, so two URLs with the same last segment
        // write to the same file.
        final File file = new File(appContext.getFilesDir(), Uri.parse(url).getLastPathSegment());
        // Added before the request is enqueued, so the URL is listed before any callback can
        // remove it.
        ConstantTask.downloadingApkList.add(url);
        Request request = new Request.Builder().url(PostRequest.serverUrl(url)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downEnd(appContext, url, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including the thrown HTTP
                // error.
                try (Response closing = response) {
                    if (!response.isSuccessful()) {
                        // A non-2xx code becomes an IOException, so it takes the same failure path
                        // as a write error.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is streamed straight into the file, which overwrites any earlier
                    // copy.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(response.body().source());
                    }
                    downEnd(appContext, url, file);
                } catch (IOException e) {
                    downEnd(appContext, url, null);
                }
            }
        });
    }

    /**
     * 在主线程: 移出下载列表, 打开安装器或提示失败 (file 为 null)
     */
    private void downEnd(final Context context, final String url, final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConstantTask.downloadingApkList.remove(url);
                if (file == null) {
                    Toast.makeText(context, "下载失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // getUriForFile needs a FileProvider registered under packageName +
                // ".fileprovider" whose paths cover the files directory; otherwise it throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is required because the context is the application context, not an
                // activity; the read grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
    }
}
