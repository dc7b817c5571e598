package com.example.haiyue.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every live activity of the app, added on creation and removed on destruction by BaseApplication.
 */
public class ActivityManager {
    /**
     * Not synchronized; the lifecycle callbacks that change it run on the main thread.
     */
    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static List<Activity> getActivityList() {
        // The live list, not a copy: callers see later additions and removals.
        return activityList;
    }

    /**
     * Finishes every open activity, which leaves the app.
     */
    public static void closeAll() {
        // Iterates a copy, so removals during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
