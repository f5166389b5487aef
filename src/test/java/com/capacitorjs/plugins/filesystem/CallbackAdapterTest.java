/*
 * Robolectric tests of the preferences store, the update-info answer and the file-chooser
 * callback, each run against the test application's context.
 */
package com.capacitorjs.plugins.filesystem;

import static org.junit.Assert.*;
import static testing.Host.call;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import callbacks.ResultData;
import com.capacitorjs.plugins.preferences.Preferences;
import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.google.android.play.core.appupdate.AppUpdateManager;
import io.capawesome.capacitorjs.plugins.appupdate.AppUpdatePlugin;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shared.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesSetStoresAndReplacesValues() {
        Preferences preferences = new Preferences(context, "store");
        preferences.set("a", "1");
        preferences.set("b", "2");
        // Setting a again replaces 1 with 3 and leaves b alone.
        preferences.set("a", "3");
        // The values are expected in private SharedPreferences named after the store.
        SharedPreferences stored = context.getSharedPreferences("store", Context.MODE_PRIVATE);
        assertEquals("3", stored.getString("a", null));
        assertEquals("2", stored.getString("b", null));
    }

    private JSObject updateInfo() {
        AppUpdatePlugin plugin = new AppUpdatePlugin();
        plugin.setBridge(new Bridge(context));
        PluginCall call = call("getAppUpdateInfo");
        // The answer is read straight after this call, so it is expected to resolve synchronously.
        plugin.getAppUpdateInfo(call);
        return call.resolved.get(0);
    }

    @Test
    public void appUpdateInfoJoinsInstalledVersionAndStoreAnswer() throws Exception {
        // With no answer set, the result shows installed version 1.0, available code 1 and no
        // update.
        JSObject none = updateInfo();
        assertEquals("1.0", none.getString("currentVersionName"));
        assertEquals("1", none.getString("availableVersionCode"));
        assertEquals(UpdateInfo.UPDATE_NOT_AVAILABLE, none.getInt("updateAvailability"));
        AppUpdateManager.setAnswer(new UpdateInfo(99, UpdateInfo.UPDATE_AVAILABLE));
        try {
            JSObject offered = updateInfo();
            // currentVersionCode and availableVersionCode arrive as the strings 1 and 99.
            assertEquals("1", offered.getString("currentVersionCode"));
            assertEquals("99", offered.getString("availableVersionCode"));
            assertEquals(UpdateInfo.UPDATE_AVAILABLE, offered.getInt("updateAvailability"));
        } finally {
            // Cleared in finally so that a failed assertion cannot leave the 99 answer for later
            // tests.
            AppUpdateManager.setAnswer(null);
        }
    }

    @Test
    public void fileChooserGetsCaptureOnlyWhenResultIsOk() {
        Uri uri = Uri.parse("file:///capture.jpg");
        // Starts as "none" so that the later null proves the cancelled run did call back.
        Object[] received = {"none"};
        new CallbackAdapter(uri, (android.webkit.ValueCallback<Uri[]>) value -> received[0] = value).a(new ResultData(Activity.RESULT_OK, null));
        // RESULT_OK delivers an array holding only the capture uri.
        assertArrayEquals(new Uri[] {uri}, (Uri[]) received[0]);
        new CallbackAdapter(uri, (android.webkit.ValueCallback<Uri[]>) value -> received[0] = value).a(new ResultData(Activity.RESULT_CANCELED, null));
        assertNull(received[0]);
    }
}
