/*
 * Connects the application's process lifecycle to SdkManager. The base-context, configuration,
 * termination and memory callbacks are forwarded to SdkManager unchanged. onCreate stores the
 * static instance and registers activity callbacks that keep SdkManager.mainActivity pointing at
 * the latest created or resumed activity. It then starts the SDK only when the current process
 * name equals the package name, which is the main process.
 */
package com.yg.jni;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import sdk.core.SdkManager;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so it stays null until the application has been created.
     */
    public static MyApplication instance;

    /**
     * Finds the current process name by matching this process's pid against the running-process
     * list, and returns null when no entry matches.
     */
    public static String currentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Forwarded after super so that the base context is already attached when SdkManager
        // receives the application.
        SdkManager.attachBaseContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    // Set on both create and resume, so the field ends up holding whichever
                    // activity last came to the foreground.
                    SdkManager.mainActivity = activity;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    SdkManager.mainActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
            // Only start the SDK in the main process
            String currentProName = currentProcessName(this);
            // Secondary processes have names that differ from the package name, and a lookup may
            // return null. Both cases return here, but the activity callbacks above stay
            // registered.
            if (TextUtils.isEmpty(currentProName) || !currentProName.equals(getPackageName())) {
                return;
            }
            SdkManager.onApplicationCreate(this);

        } catch (Exception e) {
            // Any exception from registration or the process lookup is printed and not rethrown,
            // so startup continues without SDK initialisation.
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SdkManager.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SdkManager.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is not forwarded; SdkManager only learns that a trim happened.
        SdkManager.onTrimMemory();
    }
}
