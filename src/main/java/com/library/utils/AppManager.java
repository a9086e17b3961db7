/*
 * Keeps one list of open activities so that code can close them by class. finish only asks an
 * activity to close; it leaves the list when its own removeActivity call runs.
 */
package com.library.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈，从旧到新；BaseActivity 在 onCreate 中 addActivity，在 onDestroy 中 removeActivity
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activityList = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<Activity> getActivityList() {
        return activityList;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Looping over a copy keeps the loop valid if the list changes while it runs.
        for (Activity activity : new ArrayList<>(activityList)) {
            // Exact class match: subclasses of cls are left open.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAllActivityExceptClsActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }
}
