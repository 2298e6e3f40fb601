/*
 * Shows the user's coin total, links to coin history and exchange, and a daily task list in a
 * TaskDailyAdapter whose claim clicks come back to onAddCoin. Every onResume fetches the coin
 * total and the task list again, and onActivityResult fetches the list again after a web task
 * returns. For pull-alive tasks, onPause records the target app's foreground time over the last
 * day, and onResume reports the task once the new reading is at least ten seconds higher. Server
 * answers also update the shared coin counts in AdConfigUtil.
 */
package com.peldevo.taskcenter.fragment;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.ExchangeActivity;
import com.peldevo.scenemodule.activity.MyGoldActivity;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.adapter.TaskDailyAdapter;
import com.peldevo.taskcenter.model.MineGoldBean;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.peldevo.taskcenter.model.TaskCenterBean.TaskDataBean.TaskDailyBean;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;
import com.peldevo.taskcenter.weight.DialogCoinNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心: 我的金币、兑换入口和每日任务列表
 */
public class TaskCenterFrag extends Fragment implements TaskDailyAdapter.clickCallBackListener {
    private TextView tv_task_gold;
    private TaskDailyAdapter taskDailyAdapter;
    /**
     * This list is handed to the adapter and is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<TaskDailyBean> taskList = new ArrayList<>();
    /**
     * Coin unit name from the last task-list response, passed to the coin history screen. It is
     * empty until the list loads.
     */
    private String unit = "";
    /**
     * Compared with a fresh reading in onResume; both readings cover the 24 hours that end when
     * they are taken.
     */
    private long pullAliveStartTime; //离开任务中心时拉活应用已在前台的毫秒数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_center, container, false);
        tv_task_gold = view.findViewById(R.id.tv_task_gold);
        view.findViewById(R.id.tv_task_gold_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//金币明细
                Intent intent = new Intent(getActivity(), MyGoldActivity.class);
                intent.putExtra("unit", unit);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_task_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//兑换商城
                startActivity(new Intent(getActivity(), ExchangeActivity.class));
            }
        });
        RecyclerView rv_task_daily = view.findViewById(R.id.rv_task_daily);
        rv_task_daily.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment goes to the adapter both in the constructor and through
        // setCallBackListener, as the listener whose onAddCoin receives claim clicks.
        taskDailyAdapter = new TaskDailyAdapter(getActivity(), taskList, 1, this);
        taskDailyAdapter.setCallBackListener(this);
        rv_task_daily.setAdapter(taskDailyAdapter);
        return view;
    }

    /**
     * 我的金币; 看视频得金币后任务列表也调用
     */
    public void getMineGold() {
        OkNetUtils.getBasePostRequest(getActivity(), Constants.MINE_GOLD_URL)
                .execute(new NormalTypeCallback<MineGoldBean>(MineGoldBean.class) {
                    @Override
                    public void onSuccess(Response<MineGoldBean> response) {
                        MineGoldBean mineGoldBean = response.body();
                        // Any answer other than status 1 with data leaves the shown total and the
                        // shared counts unchanged.
                        if (mineGoldBean != null && mineGoldBean.getStatus() == 1 && mineGoldBean.getData() != null) {
                            AdConfigUtil.myGoldAllNum = mineGoldBean.getData().getCredits();
                            AdConfigUtil.myGoldTodayNum = mineGoldBean.getData().getTodaycoin();
                            // The label is set from the shared field that was just written, so the
                            // screen and AdConfigUtil show the same total.
                            tv_task_gold.setText("" + AdConfigUtil.myGoldAllNum);
                        }
                    }
                });
    }

    /**
     * 每日任务列表
     */
    private void getTaskList() {
        OkNetUtils.getBasePostRequest(getActivity(), Constants.TASKCENTER_URL_NEW)
                .execute(new NormalTypeCallback<TaskCenterBean>(TaskCenterBean.class) {
                    @Override
                    public void onSuccess(Response<TaskCenterBean> response) {
                        TaskCenterBean taskCenterBean = response.body();
                        // Only a status 1 answer with data replaces the rows; any other answer
                        // keeps the current list.
                        if (taskCenterBean != null && taskCenterBean.getStatus() == 1 && taskCenterBean.getData() != null) {
                            unit = taskCenterBean.getData().getUnit();
                            taskList.clear();
                            taskList.addAll(taskCenterBean.getData().getDaily());
                            // A full refresh, because rows may have been added, removed or
                            // reordered.
                            taskDailyAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 领取任务奖励
     */
    @Override
    public void onAddCoin(final TaskDailyBean taskDailyBean, final int position) {
        // Sends the task id to the claim endpoint; the row and the total change only after the
        // server answers status 1.
        OkNetUtils.getBasePostRequest(getActivity(), Constants.taskReceveCoinUrl).params("task_id", taskDailyBean.getId())
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack normalCallBack = response.body();
                        // A missing body is ignored without any message.
                        if (normalCallBack == null) {
                            return;
                        }
                        if (normalCallBack.getStatus() == 1) {
                            // Status 4 marks the task as done, and only this row is redrawn.
                            taskDailyBean.setTask_status(4);
                            taskDailyAdapter.notifyItemChanged(position);
                            // updateCoinNum runs before the label reads myGoldAllNum, so the label
                            // shows whatever that call stored.
                            AdConfigUtil.updateCoinNum(getActivity(), taskDailyBean.getAmount());
                            tv_task_gold.setText("" + AdConfigUtil.myGoldAllNum);
                            new DialogCoinNotice(getActivity()).showView(taskDailyBean.getAmount(), taskDailyBean.getUnit());
                        } else {
                            // For any other status, the server's msg is shown as a toast.
                            Toast.makeText(getActivity(), normalCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 网页任务、成语任务返回后刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled or unrelated result does nothing beyond the super
        // call.
        if (requestCode == Constants.REQUEST_TASK && resultCode == Constants.RESULT_TASK) {
            getTaskList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Taken on every pause. If pullAlivePkg is empty, no stats match it and 0 is stored.
        pullAliveStartTime = getForegroundTime(TaskCenterItemEvent.pullAlivePkg);
    }

    /**
     * 每次回到前台刷新金币和任务列表; 拉活任务: 启动的应用在前台满10秒后上报, 再刷新列表
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, not only after a task.
        getMineGold();
        getTaskList();
        String pkg = TaskCenterItemEvent.pullAlivePkg;
        // Example: a baseline of 60000 ms and a reading of 75000 ms give 15000, which passes; a
        // reading of 65000 gives 5000 and waits for a later resume. On the first resume the
        // baseline is still 0, so the whole day's foreground time counts.
        if (StringUtilMy.stringAvalable(pkg) && getForegroundTime(pkg) - pullAliveStartTime >= 10000) {
            // Cleared before the report is sent, so a later resume cannot report the same launch
            // again, even if this report fails.
            TaskCenterItemEvent.pullAlivePkg = "";
            ActionReportUtil.updateAliveState(getActivity(), pkg, new ReportListener() {
                @Override
                public void reportSuccess(String response) {
                    // On success the list is fetched again to show the task's new state; a failed
                    // report is ignored.
                    getTaskList();
                }

                @Override
                public void reportFail() {

                }
            });
        }
    }

    /**
     * 该应用最近一天在前台的毫秒数
     */
    private long getForegroundTime(String pkg) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The L on 1000L makes 24 * 3600 * 1000 (86400000 ms) a long product. The aggregated map
        // has no entry for a package without usage, so get returns null.
        UsageStats usageStats = usageStatsManager.queryAndAggregateUsageStats(now - 24 * 3600 * 1000L, now).get(pkg);
        // No stats for the package count as 0 ms.
        return usageStats == null ? 0 : usageStats.getTotalTimeInForeground();
    }
}
