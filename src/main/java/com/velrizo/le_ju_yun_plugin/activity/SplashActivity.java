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
	/** The listener of the call that opened this activity; it is answered once. */
	private SplashCallBack callBack;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After a configuration change the new activity answers the call; left before the ad
		// closed (back), the call gets false.
		if (isChangingConfigurations()) {
			mCallBack = callBack;
		} else if (callBack != null) {
			callBack.adState(false);
		}
		callBack = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken here, so a later splash does not report to this call's listener.
		callBack = mCallBack;
		mCallBack = null;
		setContentView(R.layout.activity_splash);
		FrameLayout frame = findViewById(R.id.splash_fl);
		ShowSplashUtil splashUtil = new ShowSplashUtil(SplashActivity.this, frame);
		splashUtil.setAdListener(new SplashAdListener() {
			@Override
			public void loadSuccess() {
				Log.d("Hollis", "loadSuccess");
			}

			@Override
			public void loadFail() {
				Log.d("Hollis", "loadFail");
				// The listener may already have been cleared, so it is checked before use.
				if (callBack != null) {
					callBack.adState(false);
					callBack = null;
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
				if (callBack != null)
					callBack.adState(true);
				callBack = null;
				finish();
			}

		});
		splashUtil.loadSplashAd();

	}

	public static void setSplashListen(SplashCallBack back) {
		mCallBack = back;
	}
}
