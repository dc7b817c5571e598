/*
 * onCreate first stores the application in the static myApp field. It then registers lifecycle
 * callbacks, so ActivityManager's list holds each activity from its onCreate until its onDestroy.
 * The other callbacks are left empty on purpose, because only creation and destruction change the
 * list.
 */
package com.example.haiyue.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.example.haiyue.utils.ActivityManager;

/**
 * The application: keeps itself in myApp for Constant and getContext(), and hands every activity
 * to ActivityManager from its creation to its destruction.
 */
public class BaseApplication extends Application {
    public static BaseApplication myApp;

    /**
     * Returns null before onCreate has run. IsUtilSharePreference goes through this method for
     * every read and write.
     */
    public static Context getContext() {
        return myApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the callbacks are registered, so any activity created later can already
        // call getContext().
        myApp = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Without this, finished activities would stay in the list, and closeAll would
                // call finish on them again.
                ActivityManager.removeActivity(activity);
            }
        });
    }
}
