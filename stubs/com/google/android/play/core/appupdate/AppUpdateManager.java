// Stand-in for the app store's update service (Google Play's), not served here: it answers that
// the installed version is the newest, unless a test's own call to setAnswer says otherwise.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;

import callbacks.SuccessListener;

import shared.UpdateInfo;

public class AppUpdateManager {
    private static UpdateInfo answer;
    private final Context context;

    private AppUpdateManager(Context context) {
        this.context = context;
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }

    public static void setAnswer(UpdateInfo info) {
        answer = info;
    }

    /**
     * Calls the listener at once here; Play's AppUpdateManager is an interface whose
     * getAppUpdateInfo returns a Task.
     */
    public void getAppUpdateInfo(SuccessListener listener) {
        UpdateInfo info = answer;
        if (info == null) {
            try {
                long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                info = new UpdateInfo(installed, UpdateInfo.UPDATE_NOT_AVAILABLE);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        listener.onSuccess(info);
    }
}
