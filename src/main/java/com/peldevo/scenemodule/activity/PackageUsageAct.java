/*
 * One-button screen that sends the user to the system usage-access settings page.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.peldevo.scenemodule.R;

/**
 * 说明为什么需要"使用情况访问权限", 并打开系统的设置页
 */
public class PackageUsageAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_usage);
        findViewById(R.id.usage_open_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                // Finishing right after starting settings means that coming back from settings
                // returns to the screen before this one, not to this explanation.
                finish();
            }
        });
    }
}
