/*
 * Static navigation helpers. Work and PK tasks go to whichever WorkCallback was registered last,
 * and the sport, class and join pages open through explicit intents. Many public methods are
 * aliases that delegate to one of four routes. State lives in static fields, so
 * registerWorkCallback must run before any startWork call, because the callback is invoked without
 * a null check.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import app.callback.WorkCallback;

import com.quatatix.smart.core.databean.school.WorkBean;
import com.quatatix.smart.school.activity.GameHomeActivity;
import com.quatatix.smart.school.activity.SchoolInfoActivity;
import com.quatatix.smart.school.activity.StudentClassActivity;

/**
 * 跳绳页面跳转：班级、作业、PK赛。
 * <p>
 * A work or PK task is handed to the WorkCallback that RopeMainActivity registers, which checks
 * the member and the rope and opens the matching ready screen. The class pages take the member id
 * as their "familyId".
 */
public class RopeRouter {

    /**
     * Held statically for the whole process. setUserId overwrites it, and nothing here ever clears
     * it.
     */
    public static String userId;

    /**
     * Only one callback is kept, so a later registration silently replaces the earlier one.
     */
    public static WorkCallback workCallback;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void registerWorkCallback(WorkCallback callback) {
        workCallback = callback;
    }

    // 开始作业或PK赛
    public static void startWork(Context context, WorkBean bean) {
        workCallback.onWorkSelected(context, bean);
    }

    public static void launchWorkTask(Context context, WorkBean bean) {
        // launchWorkTask and openWorkTask both just call startWork. They share its need for a
        // registered callback.
        startWork(context, bean);
    }

    public static void openWorkTask(Context context, WorkBean bean) {
        startWork(context, bean);
    }

    // PK赛首页（运动模式7）
    public static void openSportPage(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed should be an Activity.
        context.startActivity(new Intent(context, GameHomeActivity.class));
    }

    /**
     * openRopeMode, openModelPage and openCourse all open the same GameHomeActivity page. Changing
     * openSportPage changes all of them.
     */
    public static void openRopeMode(Context context) {
        openSportPage(context);
    }

    public static void openModelPage(Context context) {
        openSportPage(context);
    }

    public static void openCourse(Context context) {
        openSportPage(context);
    }

    // 我的班级
    public static void openClassPage(Context context, String memberId) {
        Intent intent = new Intent(context, StudentClassActivity.class);
        // Uses the same extra key as openJoinClass, so both class routes pass the id under one
        // name.
        intent.putExtra("familyId", memberId);
        context.startActivity(intent);
    }

    /**
     * Alias of openClassPage, as is openTrainingClass. A change to the class route reaches all
     * three entry points.
     */
    public static void openTraining(Context context, String memberId) {
        openClassPage(context, memberId);
    }

    public static void openTrainingClass(Context context, String memberId) {
        openClassPage(context, memberId);
    }

    // 加入班级
    public static void openJoinClass(Context context, String memberId) {
        Intent intent = new Intent(context, SchoolInfoActivity.class);
        intent.putExtra("familyId", memberId);
        context.startActivity(intent);
    }

    /**
     * Alias of openJoinClass, as is openJoinClassPage. Both simply forward the member id
     * unchanged.
     */
    public static void openJoin(Context context, String memberId) {
        openJoinClass(context, memberId);
    }

    public static void openJoinClassPage(Context context, String memberId) {
        openJoinClass(context, memberId);
    }
}
