/*
 * Base class for this module's screens. onCreate runs the setup steps in a fixed order: it removes
 * the title bar, sets the layout from getLayoutId, calls the setStatusBar hook, stores mContext,
 * and then calls initView, setListener and processLogic. getResources is overridden so the font
 * scale always stays at 1. Helpers cover starting activities by class, short toasts, status-bar
 * and navigation-bar styling for each API level, and a single loading dialog that showDialog opens
 * and hindDialog closes.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.weight.CustomProgress;
import com.peldevo.scenemodule.weight.SystemBarTintManager;

/**
 * activity的基类
 */

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * The tag is always "BaseActivity", even in subclasses, because it is built from
	 * BaseActivity.class and not getClass().
	 */
	protected final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Null until onCreate assigns it, which happens after setStatusBar has run; ToastShort checks
	 * for that null.
	 */
	protected Activity mContext;

	/**
	 * Only one loading dialog is tracked at a time; showDialog replaces it and hindDialog clears
	 * it.
	 */
	private CustomProgress loadingDialog;

	/**
	 * Layout resource that onCreate passes to setContentView.
	 */
	protected abstract int getLayoutId();

	/**
	 * Called after the content view and mContext are set, so findViewById already works here.
	 */
	protected abstract void initView(Bundle savedInstanceState);

	/**
	 * Called after initView, so views bound there already exist.
	 */
	protected abstract void setListener();

	/**
	 * Last setup step in onCreate, where subclasses start loading data.
	 */
	protected abstract void processLogic(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		// Runs after the content view exists but before initView, so window styling is applied
		// before subclasses touch their views.
		setStatusBar();
		mContext = this;
		initView(savedInstanceState);
		setListener();
		processLogic(savedInstanceState);
	}

	/**
	 * Empty by default; subclasses override it to style the system bars.
	 */
	public void setStatusBar() {
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	// **************************************************   系统相关方法  ****************************************************

	@NonNull
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = resources.getConfiguration();
		// Sets the font scale to 1 on every call, so text ignores the system font-size setting,
		// then pushes the changed configuration back into the Resources.
		configuration.fontScale = 1;
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}

	protected <VT extends View> VT getViewById(int id) {
		// The cast is unchecked, so asking for the wrong view type throws ClassCastException where
		// the result is assigned.
		return (VT) findViewById(id);
	}

	/**
	 * 跳转页面
	 *
	 * @param clzz
	 */
	public void startActivity(Class<?> clzz) {
		startActivity(clzz, null);
	}

	/**
	 * 跳转页面
	 *
	 * @param clzz
	 * @param bundle
	 */
	public void startActivity(Class<?> clzz, Bundle bundle) {
		Intent intent = new Intent(this, clzz);
		// With a null bundle the intent carries no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 跳转页面
	 *
	 * @param clzz
	 * @param requestCode
	 */
	public void startActivityForResult(Class<?> clzz, int requestCode) {
		startActivityForResult(clzz, null, requestCode);
	}

	/**
	 * 跳转页面
	 *
	 * @param clzz
	 * @param requestCode
	 * @param bundle
	 */
	public void startActivityForResult(Class<?> clzz, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, clzz);
		// With a null bundle the intent carries no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	// **************************************************   基本方法  ****************************************************

	public void ToastShort(String string) {
		// Before onCreate sets mContext, the toast is skipped without any message.
		if (mContext == null) {
			return;
		}
		// Concatenating with "" shows a null argument as the text "null" instead of throwing.
		Toast.makeText(mContext, "" + string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 透明沉浸式状态栏、底部按钮栏
	 *
	 */
	public void hideStatusBar() {
		// From API 21 both bars become translucent, content is laid out behind both, and both bar
		// colours are set to transparent; below API 21 nothing changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			window.getDecorView().setSystemUiVisibility(option);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 沉浸式状态栏，底部按钮栏保留
	 */
	protected void setStatusBarFullTransparent() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
				// Translucent status is cleared so the explicit status colour can take effect;
				// content is laid out behind the status bar while the navigation bar is painted
				// black.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
				getWindow().setStatusBarColor(Color.TRANSPARENT);
			} else {
				// Below API 21 there is no status-bar colour API, so only the translucent flag is
				// set.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置状态栏颜色
	 *
	 * @param activity
	 * @param statusColor 0xFFFF0000 ,#440000FF
	 */
	public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// Example: statusColor Color.BLACK while the navigation bar is already black clears
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; any other combination sets it. The colour is
			// stored either way.
			if (statusColor == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			} else {
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
			window.setStatusBarColor(statusColor);

		}
	}

	/**
	 * 状态栏变色
	 *
	 * @param window
	 * @param color            颜色
	 * @param isFontColorDark  是否黑色字体
	 */
	public void setStatusBarColor(Window window, @ColorInt int color, boolean isFontColorDark) {
		// From API 23, isFontColorDark true sets LIGHT_STATUS_BAR for dark status icons, and false
		// resets every system UI visibility flag to 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//添加状态栏模式适配  黑色或者白色
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(getWindow().getAttributes().flags | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (isFontColorDark) {
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				window.getDecorView().setSystemUiVisibility(0);
			}
			window.setStatusBarColor(color);

			// Clears any foreground drawable on the content view.
			View mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
			if (mContentView != null) {
				mContentView.setForeground(null);
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// On API 21 and 22 this branch does not read isFontColorDark and always applies the
			// same visibility flags.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			window.setStatusBarColor(color);


		}
	}


	/**
	 * Returns null below API 21, so callers must check for null before using the tint manager.
	 */
	public SystemBarTintManager setStatusBarColor(Activity activity) {
		SystemBarTintManager tintManager = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			tintManager = new SystemBarTintManager(activity);

			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setTintColor(Color.parseColor("#20000000"));
		}
		return tintManager;
	}

	public SystemBarTintManager setStatusBarColor(Activity activity, Toolbar toolbar) {
		SystemBarTintManager tintManager = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// A null toolbar only clears translucent status and returns null, with no tint
			// applied.
			if (toolbar == null) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				return null;
			}
			tintManager = new SystemBarTintManager(activity);

			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setTintColor(Color.TRANSPARENT);
			// Pads the toolbar's top by the status bar height so its content sits below the tinted
			// bar.
			toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
		}
		return tintManager;
	}

	public SystemBarTintManager setStatusBarColor(Activity activity, Toolbar toolbar, String color) {
		SystemBarTintManager tintManager = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (toolbar == null) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				return null;
			}
			tintManager = new SystemBarTintManager(activity);

			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			// Color.parseColor throws IllegalArgumentException for a malformed string, and nothing
			// here catches it.
			tintManager.setTintColor(Color.parseColor(color));
			toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
		}
		return tintManager;
	}

	public SystemBarTintManager setStatusBarColor(Activity activity, String color) {
		SystemBarTintManager tintManager = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			tintManager = new SystemBarTintManager(activity);

			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setTintColor(Color.parseColor(color));
			return tintManager;
		}
		return tintManager;
	}

	/**
	 * 透明沉浸式状态栏
	 *
	 */
	public void hideStatusBarShow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Looks up the framework dimension "status_bar_height" by name; returns 0 if it is not found.
	 */
	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	public static int getStatusHeight(Context context) {

		// Returns -1 when the reflective lookup fails, unlike getStatusBarHeight, which returns 0.
		int statusHeight = -1;
		try {
			Class clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int resourceId = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	@Override
	public void onClick(View v) {
	}

	// **************************************************   子Activity 重写方法  ****************************************************

	public void setData() {

	}

	@Override
	public void onBackPressed() {
		// The setData hook runs before finish; super.onBackPressed is never called, so the
		// activity always finishes directly.
		setData();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void showDialog(Context context) {
		try {
			// Any dialog still showing is dismissed before the field is overwritten, so it is not
			// left on screen.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = CustomProgress.show(context,"请稍后...",
					true, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hindDialog() {
		try {
			// The field is cleared only when the dialog is showing; a dialog that is not showing
			// stays referenced.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
