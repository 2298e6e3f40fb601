/*
 * A screen that shows the task center fragment in its container layout.
 */
package com.velrizo.le_ju_yun_plugin.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.peldevo.taskcenter.fragment.TaskCenterFrag;
import com.velrizo.le_ju_yun_plugin.R;

/**
 * 任务中心: 显示 TaskCenterFrag
 */
public class TaskCenterActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_center);
		// replace, unlike add, swaps out a fragment restored after recreation instead of stacking
		// a new one on top.
		getSupportFragmentManager().beginTransaction().replace(R.id.task_center_fl, new TaskCenterFrag()).commit();
	}
}
