/*
 * Tracks open activities in a static stack that screens push and pop, so any code can find the top
 * screen, look one up by depth or by class, and finish screens in bulk. Every finish path goes
 * through finishActivity(Activity), which takes the screen off the stack before finishing it. The
 * bulk methods loop over a copy of the stack, so that removal does not disturb their iteration.
 * AppExit finishes everything and then kills the process.
 */
package com.norribex.health.help;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the stack of open activities (added in onCreate, removed in onDestroy), for finishing
 * screens by class and leaving the app.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶的Activity（最后加入的）
     */
    public static Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * index 0 是栈顶，1 是它下面一个，依此类推；越界返回null
     */
    public static AppCompatActivity getIndexActivity(int index) {
        // Maps depth to a stack position: with 3 screens, index 0 gives position 2 (the top), and
        // index 3 gives -1, which returns null. A negative index lands past the end and also
        // returns null.
        int position = activityStack.size() - 1 - index;
        if (position < 0 || position >= activityStack.size()) {
            return null;
        }
        Activity activity = activityStack.get(position);
        // A screen that is not an AppCompatActivity also yields null.
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    public static boolean foundActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            // The class must match exactly: an instance of a subclass of cls does not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    //结束除指定界面外的所有界面
    public static void finishAllOtherActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != keep) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }

    //退出应用程序
    public static void AppExit(Context context) {
        finishAllActivity();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
