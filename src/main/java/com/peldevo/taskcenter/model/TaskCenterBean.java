/*
 * Response model for the task center: a status, then data with the coin unit name and the daily
 * task list. TaskCenterFrag copies unit and daily only when status is 1 and data is present. Each
 * TaskDailyBean is both server data and live row state: its setters let screens change progress,
 * status, countdown and clickability in place without fetching again.
 */
package com.peldevo.taskcenter.model;

import java.util.List;

/**
 * 任务中心接口返回: status 1 成功
 */
public class TaskCenterBean {
    private int status;
    private TaskDataBean data;

    public int getStatus() {
        return status;
    }

    public TaskDataBean getData() {
        return data;
    }

    /**
     * This unit applies to the whole list; each task also carries its own unit, which the claim
     * dialog uses.
     */
    public static class TaskDataBean {
        private String unit;
        private List<TaskDailyBean> daily;

        public String getUnit() {
            return unit;
        }

        public List<TaskDailyBean> getDaily() {
            return daily;
        }

        /**
         * 每日任务
         */
        public static class TaskDailyBean {
            /**
             * id is what onAddCoin sends as task_id when it claims the reward.
             */
            private int id;
            private String title;
            private String desc;
            /**
             * amount is the reward passed to AdConfigUtil.updateCoinNum and shown in the coin
             * dialog after a successful claim.
             */
            private int amount;
            private int num;        //总次数
            private int action;     //动作跳转类型
            private int cdtime;     //看视频的冷却时间(秒)
            private String logid;
            private int itemid;
            private String icon;
            private String unit;
            private int vtimes;     //已经完成的次数
            private int task_status;//任务状态 1、2未完成 3可领取 4已完成
            private String actionvalue;
            private int sy_time;    //剩余倒计时(秒)
            private String pullPkg;
            private String h5_advalue;
            private String relate_task;
            private int ad;
            private boolean canInvite;//倒计时结束后才能点击

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public int getAmount() {
                return amount;
            }

            public int getNum() {
                return num;
            }

            public int getAction() {
                return action;
            }

            public int getCdtime() {
                return cdtime;
            }

            public String getLogid() {
                return logid;
            }

            public int getItemid() {
                return itemid;
            }

            public String getIcon() {
                return icon;
            }

            public String getUnit() {
                return unit;
            }

            public int getVtimes() {
                return vtimes;
            }

            /**
             * Setters exist only for vtimes, task_status, sy_time and canInvite, the only fields
             * that can be changed after parsing.
             */
            public void setVtimes(int vtimes) {
                this.vtimes = vtimes;
            }

            public int getTask_status() {
                return task_status;
            }

            /**
             * TaskCenterFrag sets 4 after a successful claim; the row redraws only through the
             * adapter notify call that follows.
             */
            public void setTask_status(int task_status) {
                this.task_status = task_status;
            }

            public String getActionvalue() {
                return actionvalue;
            }

            public int getSy_time() {
                return sy_time;
            }

            /**
             * A local countdown value; a list refresh builds new task objects, and those bring new
             * values.
             */
            public void setSy_time(int sy_time) {
                this.sy_time = sy_time;
            }

            public String getPullPkg() {
                return pullPkg;
            }

            public String getH5_advalue() {
                return h5_advalue;
            }

            public String getRelate_task() {
                return relate_task;
            }

            public int getAd() {
                return ad;
            }

            public boolean isCanInvite() {
                return canInvite;
            }

            public void setCanInvite(boolean canInvite) {
                this.canInvite = canInvite;
            }
        }

        /**
         * 游戏列表的一项
         */
        public static class GamesBean {
            /**
             * itemid has a setter but no getter.
             */
            private int itemid;

            public void setItemid(int itemid) {
                this.itemid = itemid;
            }
        }
    }
}
