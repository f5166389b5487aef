package io.capawesome.capacitorjs.plugins.appupdate;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.capacitorjs.plugins.filesystem.a_2;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.google.android.play.core.appupdate.AppUpdateManager;

import shared.UpdateInfo;

/** Tells the web view the installed version and what the app store offers. */
public class AppUpdatePlugin extends Plugin {
    public void getAppUpdateInfo(PluginCall call) {
        AppUpdateManager.create(getContext()).getAppUpdateInfo(new a_2(this, call));
    }

    public static void f(AppUpdatePlugin plugin, PluginCall call, UpdateInfo info) {
        PackageInfo installed;
        try {
            installed = plugin.getContext().getPackageManager().getPackageInfo(plugin.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            call.reject("The app's own package is not installed", "NOT_INSTALLED");
            return;
        }
        call.resolve(new JSObject()
                .put("currentVersionName", installed.versionName)
                .put("currentVersionCode", String.valueOf(installed.getLongVersionCode()))
                .put("availableVersionCode", String.valueOf(info.availableVersionCode))
                .put("updateAvailability", info.updateAvailability));
    }
}
