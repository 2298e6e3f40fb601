/*
 * Small helpers for the task center: hiding the soft keyboard, checking whether a task's required
 * codes all appear in the target app's provider data for today, reading a package name out of a
 * task JSON string, building placeholder GamesBean items with fixed item ids, and mapping 1 to 7
 * to a Chinese weekday name.
 */
package com.peldevo.taskcenter.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.model.TaskCenterBean;

import java.util.List;

import org.json.JSONObject;

public class Util {

    public static void hideInput(Activity activity){
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // peekDecorView returns null before the window's decor view exists, in which case
            // nothing is hidden.
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断任务是否是完成了
     * @return
     */
    public static boolean isTaskComplete(Context context,String taskCodesStr, String packageName){
        try{
            // An empty requirement counts as complete without querying the provider.
            if(null == taskCodesStr || "".equals(taskCodesStr)){
                return true;
            }
            List<String> taskCodes = ThirdPartUtil.getRelateTaskCode(context, packageName);
            if(null == taskCodes || taskCodes.size() == 0){
                return false;
            }else{
                // Every comma-separated code must be in the provider list; for "a,b" against [a]
                // the loop returns false at b. Codes are not trimmed, so "a, b" looks for " b".
                String codes[] = taskCodesStr.split(",");
                if(null != codes && codes.length > 0){
                    for(int i =0; i<codes.length; i++){
                        if(!taskCodes.contains(codes[i])){
                            return false;
                        }
                    }
                }
                return true;
            }
        }catch (Exception e){
            // Any exception counts as not complete.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解析包名
     * @param task
     * @return
     */
    public static String parsePack(String task){
        String packageName = "";
        try {
            if(StringUtilMy.stringAvalable(task)){
                JSONObject jsonObject = new JSONObject(task);
                // optString gives an empty string when the key is absent, and a parse error leaves
                // packageName as "", so callers never get null.
                packageName = jsonObject.optString("packagename");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 描述: 添加聊天
     */
    public static TaskCenterBean.TaskDataBean.GamesBean initChatInfo() {
        TaskCenterBean.TaskDataBean.GamesBean chatInfo = new TaskCenterBean.TaskDataBean.GamesBean();
        // Only the item id is set; every other field keeps whatever a new GamesBean starts with.
        chatInfo.setItemid(48);
        return chatInfo;
    }

    /**
     * 描述: 添加广告
     */
    public static TaskCenterBean.TaskDataBean.GamesBean initAdInfo() {
        TaskCenterBean.TaskDataBean.GamesBean adInfo = new TaskCenterBean.TaskDataBean.GamesBean();
        adInfo.setItemid(10001);
        return adInfo;
    }

    /**
     * 功能: 根据 1 返回 星期一 (1-7, 周一 - 周日), 其他值返回星期一
     */
    public static String getWeekIndex(int index) {
        String weekDayName = "星期一";
        switch (index) {
            case 1:
                weekDayName = "星期一";
                break;
            case 2:
                weekDayName = "星期二";
                break;
            case 3:
                weekDayName = "星期三";
                break;
            case 4:
                weekDayName = "星期四";
                break;
            case 5:
                weekDayName = "星期五";
                break;
            case 6:
                weekDayName = "星期六";
                break;
            case 7:
                weekDayName = "星期日";
                break;
            default:
                break;
        }
        return weekDayName;
    }
}
