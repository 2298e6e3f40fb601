/*
 * A started service that listens for package installs while it is alive. The first install
 * broadcast stores the package name in TaskCenterItemEvent, reports it through ActionReportUtil
 * and stops the service. The receiver is registered in onCreate and removed in onDestroy.
 */
package com.peldevo.taskcenter.fragment;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;

/**
 * 拉新任务: 点击广告后启动, 等下一个安装的应用, 记下并上报包名后停止
 */
public class MyService extends Service {

    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The scheme-specific part of a package: URI is the bare package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            TaskCenterItemEvent.laxinPkgInstalled = packageName;
            ActionReportUtil.updateLaxinState(MyService.this, packageName, null);
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
