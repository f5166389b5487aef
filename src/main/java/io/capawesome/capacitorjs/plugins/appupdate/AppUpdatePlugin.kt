/*
 * Reports the installed version next to the store's offer. getAppUpdateInfo starts the store query
 * and hands this plugin and the call to a CallbackAdapter; resolveUpdateInfo resolves a call with
 * both versions and the availability.
 */
package io.capawesome.capacitorjs.plugins.appupdate

import com.capacitorjs.plugins.filesystem.CallbackAdapter
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.google.android.play.core.appupdate.AppUpdateManager

import shared.UpdateInfo

/** Tells the web view the installed version and what the app store offers. */
open class AppUpdatePlugin : Plugin() {
    fun getAppUpdateInfo(call: PluginCall) {
        AppUpdateManager.create(context).getAppUpdateInfo(CallbackAdapter(this, call))
    }

    companion object {
        @JvmStatic
        fun resolveUpdateInfo(plugin: AppUpdatePlugin, call: PluginCall, info: UpdateInfo) {
            val installed = plugin.context.packageManager.getPackageInfo(plugin.context.packageName, 0)
            // Both version codes are sent as strings, so an available code 99 arrives as "99".
            call.resolve(JSObject().put("currentVersionName", installed.versionName)
                .put("currentVersionCode", installed.longVersionCode.toString())
                .put("availableVersionCode", info.availableVersionCode.toString())
                .put("updateAvailability", info.updateAvailability as Any))
        }
    }
}
