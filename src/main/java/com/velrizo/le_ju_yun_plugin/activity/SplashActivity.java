package com.velrizo.le_ju_yun_plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.velrizo.le_ju_yun_plugin.R;
import com.velrizo.le_ju_yun_plugin.callback.SplashCallBack;
import com.peldevo.scenemodule.adutil.ShowSplashUtil;
import com.peldevo.scenemodule.adutil.SplashAdListener;

/**
 * Hosts one splash ad and finishes itself once the ad closes or fails to load.
 */
public class SplashActivity extends Activity {


	/**
	 * Static so the plugin can set it before this activity exists. Only one listener is held at a
	 * time.
	 */
	static SplashCallBack mCallBack;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared on destroy so a later splash does not report to an earlier call's listener.
		mCallBack = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		FrameLayout frame = findViewById(R.id.splash_fl);
		ShowSplashUtil processUtil = new ShowSplashUtil(SplashActivity.this, frame);
		processUtil.setAdListener(new SplashAdListener() {
			@Override
			public void loadSuccess() {
				Log.d("Hollis", "loadSuccess");
			}

			@Override
			public void loadFail() {
				Log.d("Hollis", "loadFail");
				// The listener may already have been cleared, so it is checked before use.
				if (mCallBack != null) {
					mCallBack.adState(false);
				}
				finish();
			}

			@Override
			public void onAdShow() {
				Log.d("Hollis", "onAdShow");
			}

			@Override
			public void onAdClick() {
				Log.d("Hollis", "onAdClick");
			}

			@Override
			public void onAdClose() {
				if (mCallBack != null)
					mCallBack.adState(true);
				finish();
			}

		});
		processUtil.loadSplashAd();

	}

	public static void setSplashListen(SplashCallBack back) {
		mCallBack = back;
	}
}
