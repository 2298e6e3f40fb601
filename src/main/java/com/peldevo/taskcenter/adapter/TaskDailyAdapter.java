/*
 * Binds a list of daily task entries into RecyclerView rows and handles taps on each row's action
 * button. For each row it picks the button's look, the progress bar and an optional countdown from
 * the entry's action code, its completed and total counts, and its task status. Taps go to the
 * claim callback, to clickEvent, or to a rewarded video. clickEvent dispatches by action code to
 * web pages, app launches, the usage-access screen, APK downloads or the idiom game. Video and
 * countdown callbacks change the bound entry in place and refresh its row. Static fields on
 * TaskCenterItemEvent carry package names and item ids to other components.
 */
package com.peldevo.taskcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.SecurityUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.taskcenter.constant.ConstantTask;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.fragment.TaskCenterFrag;
import com.peldevo.taskcenter.model.TaskCenterBean.TaskDataBean.TaskDailyBean;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.CommonClickUtils;
import com.peldevo.taskcenter.util.DownFileUtil;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;
import com.peldevo.taskcenter.util.Util;
import com.peldevo.taskcenter.weight.AnimTextView;
import com.peldevo.taskcenter.weight.DialogCoinNotice;
import com.peldevo.taskcenter.weight.DialogWeight;
import com.peldevo.taskcenter.weight.countdownview.CountdownView;

import java.util.List;

/**
 * One adapter with a single row type; every position is bound from taskList, and the context is
 * cast to Activity on the click, dialog and video paths.
 */
public class TaskDailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of the list; only the value 2 triggers the sign title refresh, it maps to the
     * reported video type (1 gives 2, 2 gives 3), and it is forwarded to the web and idiom game
     * screens.
     */
    private int typeFrom = 1;
    /**
     * May stay null; every claim path checks it before calling onAddCoin.
     */
    public clickCallBackListener callBackListener;
    /**
     * Called only from showAd, when typeFrom is 2 and the rewarded video brings the completed
     * count up to the total.
     */
    public refreshSignCompleteTitleCallBack signTaskTitleCallBack;
    private Context context;
    private List<TaskDailyBean> taskList;
    /**
     * Holds the notice dialog while it is shown so either of its buttons can dismiss it; it is
     * reset to null after dismissal, so a second dismissal does nothing.
     */
    private DialogWeight myMainDialog;
    /**
     * Used to launch the web and idiom game screens so results return to it, and to refresh the
     * gold count after a video reward, so those paths need it non-null.
     */
    TaskCenterFrag taskCenterFrag = null;
    /**
     * Reset to false each time showAd starts and set true only by videoReward, so videoClose
     * credits only a viewing that earned the reward; all ads started by this adapter share this
     * one field.
     */
    private boolean rewardState = false;

    /**
     * Keeps the caller's list reference, so entries changed here are the caller's entries and
     * notifyItemChanged positions index that same list.
     */
    public TaskDailyAdapter(Context context, List<TaskDailyBean> tasks, int typeFrom, TaskCenterFrag taskCenterFrag) {
        this.context = context;
        this.taskList = tasks;
        this.typeFrom = typeFrom;
        this.taskCenterFrag = taskCenterFrag;
    }

    public void setCallBackListener(clickCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Called with the entry and its adapter position whenever a tap means the reward is to be
     * claimed.
     */
    public interface clickCallBackListener {
        void onAddCoin(TaskDailyBean taskDailyBean, int position);
    }

    public void setSignCompleteTitleCallBack(refreshSignCompleteTitleCallBack callBack) {
        this.signTaskTitleCallBack = callBack;
    }

    /**
     * Lets the host refresh its sign task title once a video task of the typeFrom 2 list is fully
     * done.
     */
    public interface refreshSignCompleteTitleCallBack {
        void refreshTitle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskcenter_taskdaily, parent, false);
        return new ViewHolder0(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Any exception while binding is printed and the row is left as far as it got.
        try{
            TaskDailyBean mEntity = taskList.get(i);
            // Every holder comes from onCreateViewHolder, which only creates ViewHolder0, so this
            // cast holds.
            ViewHolder0 mHolder0 = (ViewHolder0) holder;
            String taskIcon = mEntity.getIcon();
            // No image load is started unless the icon string is available.
            if (StringUtilMy.stringAvalable(taskIcon)) {
                Glide.with(context).load(taskIcon).into(mHolder0.task_icon);
            }
            mHolder0.task_title.setText("" + mEntity.getTitle());
            mHolder0.coinNum.setText("" + mEntity.getAmount());
            mHolder0.task_desc.setText("" + mEntity.getDesc());
            int hasCompleteNum = mEntity.getVtimes();//已经完成的次数
            int taskTotalNum = mEntity.getNum(); //总次数
            // Clamps the shown count to the total; with vtimes 7 and num 5 the row shows 5 of 5
            // and the bar reaches 100.
            if (hasCompleteNum >= taskTotalNum) {
                hasCompleteNum = taskTotalNum;
            }
            mHolder0.leto_tv_progress.setText("" + hasCompleteNum);
            mHolder0.leto_tv_total_progress.setText("" + taskTotalNum);
            int percentProgress = 0;
            if (taskTotalNum > 0) {
                // Float division keeps the fraction; with 2 of 5 done this gives 0.4 * 100 = 40,
                // and a total of 0 leaves the bar at 0 instead of dividing by zero.
                percentProgress = (int) (((float) hasCompleteNum / taskTotalNum) * 100);
            }
            mHolder0.leto_progress.setProgress(percentProgress);
            int taskStatue = mEntity.getTask_status();//任务状态  3可领取  4已完成
            // Holders are recycled, so the button is made visible and the countdown hidden and
            // stopped before the branches below; otherwise a previous row's timer would keep
            // running here.
            mHolder0.btn_play.setVisibility(View.VISIBLE);
            mHolder0.item_timer_cv_layout.setVisibility(View.GONE);
            mHolder0.itemTimerCv.stop();
            // Status styling applied to every row first; the action branches below may restyle the
            // button again.
            if (taskStatue == 3) {
                mHolder0.btn_play.doAnimScale();
                mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_yellow));
                mHolder0.btn_play.setText("点击领取");
                mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.white));
            } else if (taskStatue == 4) {
                mHolder0.btn_play.stopAnimScale();
                mHolder0.btn_play.setText("已完成");
                mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
            }
            int action = mEntity.getAction();//动作跳转类型
            // The progress bar shows by default; actions 102, 103 and 105 hide it.
            mHolder0.leto_progress_layout.setVisibility(View.VISIBLE);
            if (action == 102) {
                mHolder0.leto_progress_layout.setVisibility(View.GONE);
                if (taskStatue == 1 || taskStatue == 2) {
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.btn_red));
                    // The label depends on a package name stored statically on
                    // TaskCenterItemEvent, not on a field of this entry.
                    if (StringUtilMy.stringAvalable(TaskCenterItemEvent.laxinPkgInstalled)) {
                        mHolder0.btn_play.setText("试玩10秒");
                    } else {
                        mHolder0.btn_play.setText("去完成");
                    }
                } else if (taskStatue == 3) {
                    mHolder0.btn_play.doAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_yellow));
                    mHolder0.btn_play.setText("点击领取");
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.white));
                } else if (taskStatue == 4) {
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setText("已完成");
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
                }
            } else if (action == 103) {
                mHolder0.leto_progress_layout.setVisibility(View.GONE);
                if (taskStatue == 1 || taskStatue == 2) {
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.btn_red));
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                    if (StringUtilMy.stringAvalable(mEntity.getPullPkg())) {
                        mHolder0.btn_play.setText("试玩10秒");
                    } else {
                        mHolder0.btn_play.setText("试玩10秒");
                    }
                } else if (taskStatue == 3) {
                    mHolder0.btn_play.doAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_yellow));
                    mHolder0.btn_play.setText("点击领取");
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.white));
                } else if (taskStatue == 4) {
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setText("已完成");
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
                }
            } else if (action == 38) {//看视频轮播 需要倒计时  点击按钮看一个视频
                // For video tasks the label is chosen from the clamped counts, not from the task
                // status.
                if (hasCompleteNum >= taskTotalNum) {//已完成
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setVisibility(View.VISIBLE);
                    mHolder0.item_timer_cv_layout.setVisibility(View.GONE);
                    mHolder0.btn_play.setText("已完成");
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
                } else {
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                    mHolder0.btn_play.setText("去完成");
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.btn_red));
                    // sy_time counts seconds left before the next video; 30 starts the timer with
                    // 30 * 1000 = 30000 ms, and 0 or less shows the button at once.
                    int sy_time = mEntity.getSy_time();
                    LogUtil.e("sytime===" + sy_time);
                    if (sy_time <= 0) {
                        mHolder0.btn_play.setVisibility(View.VISIBLE);
                        mHolder0.item_timer_cv_layout.setVisibility(View.GONE);
                        // canInvite gates showAd in the click handler, so a tap during a countdown
                        // starts no video.
                        mEntity.setCanInvite(true);
                    } else {
                        mEntity.setCanInvite(false);
                        mHolder0.btn_play.setVisibility(View.GONE);
                        mHolder0.item_timer_cv_layout.setVisibility(View.VISIBLE);
                        mHolder0.itemTimerCv.start(sy_time * 1000);
                    }
                }
                // Set on every action 38 bind, replacing any listener left on the recycled timer;
                // onPregress stores each progress value into the entry's sy_time, which the next
                // bind reads to restart the countdown.
                mHolder0.itemTimerCv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // When the countdown runs out the button comes back and watching is
                        // allowed again, without rebinding the row.
                        mHolder0.btn_play.stopAnimScale();
                        mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                        mHolder0.btn_play.setText("去完成");
                        mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.btn_red));
                        mHolder0.btn_play.setVisibility(View.VISIBLE);
                        mHolder0.item_timer_cv_layout.setVisibility(View.GONE);
                        mEntity.setCanInvite(true);
                    }

                    @Override
                    public void onPregress(int time) {
                        mEntity.setSy_time(time);
                    }
                });
            } else if (action == 105) {//安装下载任务
                mHolder0.leto_progress_layout.setVisibility(View.GONE);
                if (taskStatue == 1 || taskStatue == 2) {
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                    // The package to check is parsed out of h5_advalue; when it is present and
                    // installed the button offers to open the app.
                    String h5_advalue = mEntity.getH5_advalue();//安装类型包名
                    String installedPackName = Util.parsePack(h5_advalue);
                    if (StringUtilMy.stringAvalable(installedPackName) && AppUtil.isInstall(context, installedPackName)) {//已经安装此应用
                        mHolder0.btn_play.setText("打开");
                    } else {
                        mHolder0.btn_play.setText("去完成");
                    }

                    // sy_time gets a value for these tasks when clickEvent opens an installed app
                    // with no related task and sets it to 15.
                    int sy_time = mEntity.getSy_time();
                    if (sy_time <= 0) {
                        mHolder0.btn_play.setVisibility(View.VISIBLE);
                        mHolder0.item_timer_cv_layout.setVisibility(View.GONE);
                        mEntity.setCanInvite(true);
                    } else {
                        mEntity.setCanInvite(false);
                        mHolder0.btn_play.setVisibility(View.GONE);
                        mHolder0.item_timer_cv_layout.setVisibility(View.VISIBLE);
                        mHolder0.itemTimerCv.start(sy_time * 1000);
                    }
                    mHolder0.itemTimerCv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            mHolder0.btn_play.stopAnimScale();
                            mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                            mHolder0.btn_play.setText("去完成");
                            mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                            mHolder0.btn_play.setVisibility(View.VISIBLE);
                            mHolder0.item_timer_cv_layout.setVisibility(View.GONE);
                            mEntity.setCanInvite(true);
                            // When the countdown ends the completion is reported; on success a
                            // status of 1 or 2 becomes 3 and the row is rebound, so its button
                            // turns into the claim button.
                            ActionReportUtil.updateCPDState(context, "http://renwu.example/index.php/zpzkw/pgy_award", "" + mEntity.getId(), new ReportListener() {
                                @Override
                                public void reportSuccess(String response) {
                                    // taskStatue is the status read when this row was bound, not a
                                    // fresh read of the entry.
                                    if (taskStatue == 1 || taskStatue == 2) {//这些表示未完成 需要更新为可领取
                                        mEntity.setTask_status(3);
                                        TaskDailyAdapter.this.notifyItemChanged(i);
                                    }
                                }

                                @Override
                                public void reportFail() {

                                }
                            });
                        }

                        @Override
                        public void onPregress(int time) {
                            mEntity.setSy_time(time);
                        }
                    });

                    // A task with a related task is reported as soon as Util.isTaskComplete says
                    // that task is done; this check runs on every bind while the status is still 1
                    // or 2.
                    String task_relate = mEntity.getRelate_task();
                    boolean isTaskComplete = Util.isTaskComplete(context, task_relate, installedPackName);//关联任务是否已完成
                    Log.e("aaa", "task_relate==" + task_relate + "   isTaskComplete=" + isTaskComplete);
                    if (StringUtilMy.stringAvalable(task_relate) && isTaskComplete) {//没有关联任务时由打开后的倒计时上报
                        ActionReportUtil.updateCPDState(context, "http://renwu.example/index.php/zpzkw/pgy_award", "" + mEntity.getId(), new ReportListener() {
                            @Override
                            public void reportSuccess(String response) {
                                Log.e("aaa", "成功");
                                if (taskStatue == 1 || taskStatue == 2) {//这些表示未完成 需要更新为可领取
                                    mEntity.setTask_status(3);
                                    TaskDailyAdapter.this.notifyItemChanged(i);
                                }
                            }

                            @Override
                            public void reportFail() {
                                Log.e("aaa", "失败");
                            }
                        });
                    }
                }
            } else {
                // Any other action is judged by the clamped counts: below the total the button
                // asks the user to complete it, and at the total the status picks between the
                // claim and completed styles.
                if (hasCompleteNum < taskTotalNum) {
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                    mHolder0.btn_play.setText("去完成");
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.btn_red));
                } else {
                    //任务完成与未完成的展示
                    if (taskStatue == 3) {
                        mHolder0.btn_play.doAnimScale();
                        mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_yellow));
                        mHolder0.btn_play.setText("点击领取");
                        mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (taskStatue == 4) {
                        mHolder0.btn_play.stopAnimScale();
                        mHolder0.btn_play.setText("已完成");
                        mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                        mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
                    }
                }
            }

            SecurityUtil.setNoSimulateClick(mHolder0.btn_play);
            // The anonymous listener needs an effectively final copy of the clamped count.
            final int completedNum = hasCompleteNum;
            // The listener uses the status and count captured at bind time, so changes to the
            // entry affect taps only after notifyItemChanged rebinds the row.
            mHolder0.btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Every tap is reported before it is routed.
                        ActionReportUtil.activeReport(context);
                        int action = mEntity.getAction();//动作跳转类型
                        // For these three actions the status alone decides: 3 claims the reward
                        // and 1 or 2 runs the task.
                        if (action == 102 || action == 103 || action == 105) {
                            if (taskStatue == 3) {//这些情况包含：动作跳转激活、动作跳转设备唤醒、安装下载 这些情况  领取奖励
                                if (callBackListener != null) {
                                    callBackListener.onAddCoin(mEntity, i);
                                }
                            } else if (taskStatue == 1 || taskStatue == 2) {//这些情况包含：动作跳转激活、动作跳转设备唤醒、安装下载 这些情况  去完成
                                // The cast needs the adapter's context to be an Activity.
                                clickEvent((Activity) context, mEntity, i);
                            }
                        } else {
                            // Other actions go by the counts: below the total, a video task claims
                            // on status 3 or plays an ad, and anything else runs the task; at the
                            // total, only status 3 claims.
                            if (completedNum < taskTotalNum) {//还未完成全部次数
                                if (action == 38) {//看视频
                                    if (taskStatue == 3) {
                                        if (callBackListener != null) {
                                            callBackListener.onAddCoin(mEntity, i);
                                        }
                                    } else {//倒计时结束后才能看视频
                                        // Only true when no countdown is running, as set during
                                        // bind or by the countdown's end.
                                        if(mEntity.isCanInvite()){
                                            showAd(mEntity, i);
                                        }
                                    }
                                } else {
                                    clickEvent((Activity) context, mEntity, i);
                                }
                            } else {
                                if (taskStatue == 3) {
                                    if (callBackListener != null) {
                                        callBackListener.onAddCoin(mEntity, i);
                                    }
                                }
                            }
                        }
                    } catch (Exception es) {
                        es.printStackTrace();
                    }
                }
            });

            }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Looks each row view up once when the row is inflated so binds reuse the references.
     */
    private class ViewHolder0 extends RecyclerView.ViewHolder {
        private LinearLayout item_timer_cv_layout;
        private CountdownView itemTimerCv;
        private ImageView task_icon;
        private TextView task_title;
        private LinearLayout title_coin_bar;
        private ImageView coin_icon;
        private TextView coinNum;
        private TextView task_desc;
        private LinearLayout leto_progress_layout;
        private ProgressBar leto_progress;
        private TextView leto_tv_progress;
        private TextView leto_tv_total_progress;
        private AnimTextView btn_play;

        private ViewHolder0(View itemView) {
            super(itemView);
            item_timer_cv_layout = itemView.findViewById(R.id.item_timer_cv_layout);
            itemTimerCv = itemView.findViewById(R.id.item_timer_cv);
            task_icon = itemView.findViewById(R.id.task_icon);
            task_title = itemView.findViewById(R.id.task_title);
            title_coin_bar = itemView.findViewById(R.id.title_coin_bar);
            coin_icon = itemView.findViewById(R.id.coin_icon);
            coinNum = itemView.findViewById(R.id.coin);
            task_desc = itemView.findViewById(R.id.task_desc);
            leto_progress_layout = itemView.findViewById(R.id.leto_progress_layout);
            leto_progress = itemView.findViewById(R.id.leto_progress);
            leto_tv_progress = itemView.findViewById(R.id.leto_tv_progress);
            leto_tv_total_progress = itemView.findViewById(R.id.leto_tv_total_progress);
            btn_play = itemView.findViewById(R.id.btn_play);
        }
    }


    /**
     * Runs a task by its action code and falls back to its item id; any exception is printed and
     * the tap does nothing further. The Activity parameter shadows the adapter's context field.
     */
    public void clickEvent(Activity context, final TaskDailyBean taskDailyBean, final int position) {
        try {
            int action = taskDailyBean.getAction();//动作跳转类型
            String actionValue = taskDailyBean.getActionvalue();
            LogUtil.e("action==" + action + "   actionValue=" + actionValue);
            // Action 100 deliberately does nothing.
            if (action == 100) {//啥也不用做
            } else if (action == 38) {//看视频按钮轮播

                showAd(taskDailyBean, position);
            } else if (action == 6 || action == 7) {
                // The common request parameters are appended as the b query value; the web screen
                // is started through the fragment with typeFrom and the position.
                String h5_url = actionValue + "?b=" + HttpParamUtils.initCommonParam(context);
                Utils.gotoNoHeaderWebActivityParam(taskCenterFrag, h5_url, false, typeFrom, position);
            } else if (action == 102) {//动作跳转激活 点击跳转
                // Actions 102 and 103 need usage-access permission; without it the PackageUsageAct
                // screen opens instead and the user has to tap again after granting it.
                if (PermissUtil.isGrantedUsagePremission(context)) {
                    // Launches the statically stored package if it is installed; otherwise the
                    // notice dialog starts the video flow with this entry's ad type.
                    if (StringUtilMy.stringAvalable(TaskCenterItemEvent.laxinPkgInstalled) && AppUtil.isInstall(context, TaskCenterItemEvent.laxinPkgInstalled)) {
                        AppUtil.launchApp(context, TaskCenterItemEvent.laxinPkgInstalled, "");
                    } else {
                        showLaxinNoticeDialog(taskDailyBean, taskDailyBean.getAd());
                    }
                } else {
                    context.startActivity(new Intent(context, PackageUsageAct.class));
                }
            } else if (action == 103) {//动作跳转设备唤醒
                if (PermissUtil.isGrantedUsagePremission(context)) {
                    int itemId = taskDailyBean.getItemid();
                    // The pull package is stored statically on every tap, but the item id is
                    // stored and the app launched only when that package is installed; otherwise
                    // nothing visible happens.
                    TaskCenterItemEvent.pullAlivePkg = taskDailyBean.getPullPkg();
                    if (StringUtilMy.stringAvalable(TaskCenterItemEvent.pullAlivePkg) && AppUtil.isInstall(context, TaskCenterItemEvent.pullAlivePkg)) {
                        TaskCenterItemEvent.pullAliveItemId = itemId;
                        AppUtil.launchApp(context, TaskCenterItemEvent.pullAlivePkg, "");
                    }
                } else {
                    context.startActivity(new Intent(context, PackageUsageAct.class));
                }
            } else if (action == 105) {//安装下载 下载完手动安装

                String h5_advalue = taskDailyBean.getH5_advalue();//安装类型包名
                String installedPackName = Util.parsePack(h5_advalue);
                // Opening an installed app of a task still at status 1 or 2 with no related task
                // sets a 15 second wait and rebinds, so onBindViewHolder starts the countdown
                // whose end reports completion.
                if (StringUtilMy.stringAvalable(installedPackName) && AppUtil.isInstall(context, installedPackName)) {
                    AppUtil.launchApp(context, installedPackName, "");
                    int task_status = taskDailyBean.getTask_status();
                    if (task_status == 1 || task_status == 2) {//还没有完成
                        //没有关联任务时开始倒计时
                        String task_relate = taskDailyBean.getRelate_task();
                        LogUtil.e("relateTask===" + task_relate);
                        if (!StringUtilMy.stringAvalable(task_relate)) {
                            taskDailyBean.setSy_time(15);
                            TaskDailyAdapter.this.notifyItemChanged(position);
                        }
                    }
                } else {
                    String downUrl = taskDailyBean.getActionvalue();
                    // ConstantTask.downloadingApkList keeps the same URL from being downloaded
                    // twice; a repeat tap only shows a toast.
                    if (!ConstantTask.downloadingApkList.contains(downUrl)) {
                        DownFileUtil downFileUtil = DownFileUtil.getSingleton(context);
                        downFileUtil.downApk(context, downUrl);
                    } else {
                        Toast.makeText(context, "正在下载中...", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                int itemId = taskDailyBean.getItemid();
                LogUtil.e("itemId==" + itemId);
                // Item 44 opens a fixed web page with the common parameters, item 42 opens the
                // idiom game, items 1 and 39 do nothing, and the rest go to CommonClickUtils.
                if (itemId == 44) {
                    String h5URL = String.format("http://renwu.example/index.php/guaka?backshow=1&b=%s", HttpParamUtils.initCommonParam(context));
                    Utils.gotoNoHeaderWebActivityParam(taskCenterFrag, h5URL, false, typeFrom, position);
                } else if (itemId == 42) {
                    Intent intent = new Intent(context, IdiomGameActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", typeFrom);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    // Started from the fragment with REQUEST_TASK so the fragment receives the
                    // result, carrying typeFrom and the position to match it to this row.
                    taskCenterFrag.startActivityForResult(intent, Constants.REQUEST_TASK);
                } else if (itemId == 1 || itemId == 39) {//不做处理
                } else {
                    // The shared handler gets the raw action code and action value.
                    CommonClickUtils.itemCommonClick(context, action, actionValue);
                }
            }
        } catch (Exception es) {
            es.printStackTrace();
        }
    }


    /**
     * Plays a rewarded video for a video task; after a rewarded close it advances the entry's
     * count, rebinds the row and reports the viewing to credit coins.
     */
    public void showAd(TaskDailyBean taskDailyBean, int position) {
        try {
            // Cleared before every ad so a reward from an earlier ad is not counted for this one.
            rewardState = false;
            ShowVideoUtil showVideoUtil = new ShowVideoUtil((Activity) context);
            showVideoUtil.setVideoAdListener(new VideoAdListener() {
                @Override
                public void loadSuccess() {

                }

                @Override
                public void loadFail() {

                }

                @Override
                public void onAdShow() {
                    // Each ad shown is reported through LoginUtil.videoReport.
                    LoginUtil.videoReport(context, 7);
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void videoReward() {
                    rewardState = true;
                }

                @Override
                public void videoComplete() {

                }

                @Override
                public void videoClose() {
                    try {
                        // Closing without the reward changes nothing.
                        if (rewardState) {
                            int hasCompleteNum = taskDailyBean.getVtimes();//已经完成的次数
                            int taskTotalNum = taskDailyBean.getNum(); //总次数
                            // With 3 of 5 done, 3 + 1 = 4 is below 5, so the count becomes 4, the
                            // status goes back to 1 and a new countdown starts; with 4 of 5 the
                            // sum reaches 5, so the status becomes 4 and the count 5.
                            if (hasCompleteNum + 1 < taskTotalNum) {
                                taskDailyBean.setVtimes(hasCompleteNum + 1);
                                taskDailyBean.setTask_status(1);
                                // cdtime is the wait before the next video; the rebind below
                                // starts it as the row's countdown.
                                taskDailyBean.setSy_time(taskDailyBean.getCdtime());
                            } else {
                                taskDailyBean.setTask_status(4);//领取完成
                                taskDailyBean.setVtimes(taskTotalNum);
                                try {
                                    // Its own try keeps a failing title refresh from skipping the
                                    // rebind and the report below.
                                    if (typeFrom == 2 && signTaskTitleCallBack != null) {
                                        signTaskTitleCallBack.refreshTitle();
                                    }
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                            }
                            // The row is refreshed before the report, so it shows the new count
                            // even if reporting fails.
                            TaskDailyAdapter.this.notifyItemChanged(position);
                            // The reported type is 3 for typeFrom 2 and 2 for any other value.
                            int type = 2;
                            if (typeFrom == 1) {

                            } else if (typeFrom == 2) {
                                type = 3;
                            }
                            ActionReportUtil.updateVideoTimes(context, type, new ReportListener() {
                                @Override
                                public void reportSuccess(String response) {
                                    // On success the amount is added to the stored coin count, the
                                    // fragment reloads its gold and a notice shows the amount with
                                    // its unit; a failed report does nothing.
                                    AdConfigUtil.updateCoinNum(context, taskDailyBean.getAmount());
                                    taskCenterFrag.getMineGold();
                                    DialogCoinNotice dialogCoinNotice = new DialogCoinNotice(context);
                                    dialogCoinNotice.showView(taskDailyBean.getAmount(), taskDailyBean.getUnit());
                                }

                                @Override
                                public void reportFail() {

                                }
                            });
                        }
                    }catch (Exception e){

                    }
                }
            });
            // The listener is set before showing so no callback is missed.
            showVideoUtil.showVideoAd();
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    /**
     * Shows the notice dialog for an action 102 task; closing it just dismisses it, and starting
     * it records the entry's logid and item id before playing a video of the given ad type.
     */
    public void showLaxinNoticeDialog(final TaskDailyBean taskDailyBean, final int adType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_begin_laxin, null);
        ImageView im_close = view.findViewById(R.id.im_close);
        TextView btn_begin_task = view.findViewById(R.id.btn_begin_task);
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
            }
        });
        btn_begin_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
                // Both values are stored statically before the video so other components can link
                // a later result back to this entry.
                TaskCenterItemEvent.logidStep2 = taskDailyBean.getLogid();//保存第二步的唯一标识
                Log.e("aaa", "TaskCenterItemEvent.logidStep2===" + TaskCenterItemEvent.logidStep2);
                TaskCenterItemEvent.laxinItemId = taskDailyBean.getItemid();
                superRewardVideo((Activity) context, adType);
            }
        });
        // Created after both buttons have listeners and stored in the field that those listeners
        // use to dismiss it.
        myMainDialog = new DialogWeight(context, view, true);
        myMainDialog.show();
    }

    /**
     * Plays the dialog style video for the notice flow; only an ad click has an effect.
     */
    public void superRewardVideo(final Activity context, final int adType) {
        final ShowVideoUtil showVideoUtil = new ShowVideoUtil(context);
        showVideoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {  //启动服务；标志点击过
                // An ad click starts MyService and sets the clicked flag; closing or finishing the
                // video without a click changes nothing here.
                Intent intent = new Intent(context, MyService.class);
                context.startService(intent);
                TaskCenterItemEvent.laxinClicked = true;
            }

            @Override
            public void videoReward() {


            }

            @Override
            public void videoComplete() {

            }

            @Override
            public void videoClose() {

            }
        });
        // The ad type from the entry decides which dialog video is requested.
        showVideoUtil.showSuperDialogVideoAd(adType);
    }
}
