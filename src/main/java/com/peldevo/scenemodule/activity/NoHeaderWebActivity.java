/*
 * Shows the page named by the url extra in a full-screen WebView with JavaScript turned on, and
 * returns its launch extras as the result.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constants;

/**
 * 无标题栏的网页, extras: url, type, position
 */
public class NoHeaderWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_no_header_web);
        //离开时把 type 和 position 带回任务中心
        setResult(Constants.RESULT_TASK, new Intent().putExtras(getIntent()));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Only url is read here. type and position reach the caller only through the result set
        // above.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
