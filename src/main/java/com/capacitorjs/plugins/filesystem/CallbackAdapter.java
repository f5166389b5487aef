/*
 * Serves five unrelated callback interfaces with one class. Four of them forward their arguments,
 * plus the stored pair, to a static helper. The photo-picker callback instead finishes the picker
 * activity itself. It trims the chosen URIs to the stored limit, keeps read access to each one,
 * and returns them as intent data or ClipData with a read grant.
 */
package com.capacitorjs.plugins.filesystem;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;

import callbacks.ResultData;
import callbacks.SuccessListener;

import collections.EmptyValues;
import collections.ListUtils;

import com.capacitorjs.plugins.preferences.Preferences;
import com.getcapacitor.BridgeWebChromeClient;
import com.getcapacitor.PluginCall;
import com.getcapacitor.plugin.util.HttpRequestHandler;

import io.capawesome.capacitorjs.plugins.appupdate.AppUpdatePlugin;
import io.ionic.libs.ioncameralib.view.IONCAMROpenPhotoPickerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import results.ResultCallback;

import runtime.IntHolder;
import runtime.NullChecks;

import shared.ListFactory;
import shared.UpdateInfo;

/**
 * Each interface method casts both fields to its own types, so an instance works only for the
 * interface it was built for.
 */
public final class CallbackAdapter implements HttpRequestHandler.ProgressEmitter, com.capacitorjs.plugins.preferences.EditorCommand,
        com.getcapacitor.l_2, ResultCallback, SuccessListener {
    /**
     * The types held by argument and target depend on the interface. emit uses a PluginCall and a
     * FilesystemPlugin, and applyTo uses two Strings. onResult uses an IntHolder limit and the
     * picker activity, onSuccess a PluginCall and an AppUpdatePlugin, and a a Uri and a
     * ValueCallback. In each pair the first type is in argument and the second in target.
     */
    public final Object target;
    public final Object argument;

    /**
     * Stores the first argument in argument and the second in target; the AppUpdatePlugin
     * constructor below takes them in the opposite order.
     */
    public CallbackAdapter(Object argument, Object target) {
        this.argument = argument;
        this.target = target;
    }

    @Override
    public void emit(Integer bytes, Integer contentLength) {
        FilesystemPlugin.notifyProgress((PluginCall) this.argument, (FilesystemPlugin) this.target, bytes, contentLength);
    }

    @Override
    public void applyTo(SharedPreferences.Editor editor) {
        Preferences.put((String) this.argument, (String) this.target, editor);
    }

    @Override
    public void onResult(Object uris) {
        IONCAMROpenPhotoPickerActivity activity = (IONCAMROpenPhotoPickerActivity) this.target;
        List list = (List) uris;
        NullChecks.checkParameter(list, "uriList");
        // An empty selection finishes cancelled, with no intent.
        if (list.isEmpty()) {
            Log.d("PhotoPicker", "No media selected");
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        // A positive limit keeps only the first limit URIs, e.g. limit 2 with 5 URIs keeps the
        // first 2; zero or a negative limit keeps them all.
        int limit = ((IntHolder) this.argument).value;
        if (limit > 0) {
            if (limit >= list.size()) {
                // Even when no trimming is needed the list is copied, so the result never shares
                // the list that was passed in.
                list = ListUtils.copyToList(list);
            } else if (limit == 1) {
                // With a limit of 1 only the first element is taken, without iterating.
                list = ListFactory.singletonList(list.get(0));
            } else {
                ArrayList arrayList = new ArrayList(limit);
                Iterator it = list.iterator();
                int count = 0;
                // The loop stops after limit elements. limit is below the list size in this
                // branch, so the loop always reaches it.
                while (it.hasNext()) {
                    arrayList.add(it.next());
                    count++;
                    if (count == limit) {
                        break;
                    }
                }
                int size = arrayList.size();
                // A size of 0 maps to EmptyValues.LIST and a size of 1 to a singleton; any larger
                // size keeps arrayList. With limit 3, for example, three URIs remain.
                list = size != 0 ? size != 1 ? arrayList : ListFactory.singletonList(arrayList.get(0)) : EmptyValues.LIST;
            }
        }
        Log.d("PhotoPicker", "Selected URIs: ".concat(list.toString()));
        Intent intent = new Intent();
        // Several URIs go into one ClipData seeded with the first URI. A single URI is set as the
        // intent data.
        if (list.size() > 1) {
            // ClipData.newUri builds the first item with the content resolver, so the loop adds
            // only the URIs from index 1 on.
            ClipData newUri = ClipData.newUri(activity.getContentResolver(), "Selected Media", (Uri) list.get(0));
            activity.keepReadAccess((Uri) list.get(0));
            int size2 = list.size();
            for (int index = 1; index < size2; index++) {
                newUri.addItem(new ClipData.Item((Uri) list.get(index)));
                activity.keepReadAccess((Uri) list.get(index));
            }
            intent.setClipData(newUri);
        } else {
            // list holds at least one URI here. The empty case returned earlier, and a positive
            // limit keeps at least one.
            intent.setData((Uri) list.get(0));
            activity.keepReadAccess((Uri) list.get(0));
        }
        // The read grant covers the URIs in both the data and the ClipData of the result intent.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onSuccess(Object info) {
        AppUpdatePlugin.resolveUpdateInfo((AppUpdatePlugin) this.target, (PluginCall) this.argument, (UpdateInfo) info);
    }

    @Override
    public void a(ResultData resultData) {
        BridgeWebChromeClient.n((Uri) this.argument, (ValueCallback) this.target, resultData);
    }

    /**
     * Used for the onSuccess role: the plugin goes into target and the call into argument, which
     * matches the casts in onSuccess.
     */
    public CallbackAdapter(AppUpdatePlugin plugin, PluginCall pluginCall) {
        this.target = plugin;
        this.argument = pluginCall;
    }
}
