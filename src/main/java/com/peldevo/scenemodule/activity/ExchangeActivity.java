/*
 * Full-screen host that puts an ExchangeFragment into the content area when the activity is first
 * created.
 */
package com.peldevo.scenemodule.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.peldevo.taskcenter.fragment.ExchangeFragment;

/**
 * 兑换商城: 显示 ExchangeFragment, 它的返回键关闭本页
 */
public class ExchangeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fragment is added only when there is no saved state. After recreation the fragment
        // manager restores it itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ExchangeFragment())
                    .commit();
        }
    }
}
