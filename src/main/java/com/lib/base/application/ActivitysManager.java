package com.lib.base.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the live activities. The page bases push each activity in onCreate and remove it in
 * onDestroy, so the top is the activity the user sees.
 */
public class ActivitysManager {
    private static final Stack<Activity> sActivityStack = new Stack<>();
    private static final ActivitysManager sInstance = new ActivitysManager();

    public static ActivitysManager getActivitysManager() {
        return sInstance;
    }

    public static Stack<Activity> getActivityStack() {
        return sActivityStack;
    }

    public void addActivity(Activity activity) {
        sActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        sActivityStack.remove(activity);
    }

    /**
     * The most recently created activity still alive, or null when there is none.
     */
    public Activity currentActivity() {
        return sActivityStack.isEmpty() ? null : sActivityStack.lastElement();
    }

    public void finishAllActivity() {
        // A copy, since an activity may be removed while the loop runs.
        for (Activity activity : new ArrayList<>(sActivityStack)) {
            activity.finish();
        }
    }
}
