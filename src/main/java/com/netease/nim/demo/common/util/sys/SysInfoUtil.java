/*
 * Checks whether this app already has more than one activity in the most recent task.
 */
package com.netease.nim.demo.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SysInfoUtil {

    /**
     * 应用是否已在运行（任务栈中已有本应用的其他界面）
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single most recent task.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            // True only when that task's base activity belongs to this package and the task holds
            // at least two activities. For example, a task holding just one activity of this app
            // gives false. A null or empty task list also gives false.
            return task.baseActivity.getPackageName().equals(context.getPackageName()) && task.numActivities > 1;
        }
        return false;
    }
}
