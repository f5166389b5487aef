package com.capacitorjs.plugins.filesystem;

import a4.FilesystemController;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import concurrent.PermissionKind;
import concurrent.Scope;

import continuations.ContinuationHandle;

import core.NoValue;

import d4.ContentResolvedFile;
import d4.ReadOptions;
import d4.UnresolvedPath;

import e5.o0_2;

import flow.Collector;

import functions.NoArgFunction;
import functions.ThreeArgFunction;

import h5.CatchFlow;
import h5.e_2;

import n5.b_2;

import sequence.LazyProvider;

/** The filesystem plug-in: the web view's bridge calls its methods with a PluginCall. */
public class FilesystemPlugin extends Plugin {
    private final Scope scope = new Scope(new o0_2());
    private FilesystemController controller;

    public static FilesystemController c(FilesystemPlugin plugin) {
        return new FilesystemController(plugin.getContext());
    }

    private FilesystemController controller() {
        if (controller == null) {
            controller = (FilesystemController) new LazyProvider(1, this).invoke();
        }
        return controller;
    }

    /** Sends the call's file or content:// uri in base64 chunks, then an empty chunk. */
    public void readFileInChunks(PluginCall call) {
        String path = call.getString("path");
        b_2 location = path.startsWith("content://")
                ? new ContentResolvedFile(Uri.parse(path))
                : new UnresolvedPath(path, call.getString("directory"));
        ReadOptions options = new ReadOptions(call.getInt("offset", 0), call.getInt("length", -1), call.getInt("chunkSize", 8192));
        Collector sender = (chunk, completion) -> {
            call.resolve(new JSObject().put("data", Base64.encodeToString((byte[]) chunk, Base64.NO_WRAP)));
            return NoValue.INSTANCE;
        };
        ThreeArgFunction read = (scope, kind, completion) -> {
            e_2 chunks = new h5.m_2(controller().readFileInChunks(location, options),
                    (collector, cause, end) -> cause == null ? sender.h(new byte[0], (ContinuationHandle) end) : NoValue.INSTANCE);
            return new CatchFlow(chunks, new h(call, null)).b(sender, (ContinuationHandle) completion);
        };
        new m_2(this, PermissionKind.READ, call, read, null).invoke(scope, scope);
    }

    /** Runs task when the app holds permission, else rejects the call. */
    public void runWithPermission(PermissionKind permission, PluginCall call, NoArgFunction task) {
        if (getContext().checkSelfPermission(permission.permission) == PackageManager.PERMISSION_GRANTED) {
            task.invoke();
        } else {
            PluginResultExtensionsKt.sendError(call, FilesystemErrorsKt.toFilesystemError(
                    new SecurityException("Missing permission " + permission.permission), call.getMethodName()));
        }
    }

    /** Downloads the call's url to its path and directory on a thread of its own. */
    public void downloadFile(PluginCall call) {
        LegacyFilesystemImplementation.FilesystemDownloadCallback callback = new LegacyFilesystemImplementation.FilesystemDownloadCallback() {
            @Override
            public void onSuccess(JSObject result) {
                call.resolve(result);
            }

            @Override
            public void onError(Exception error) {
                PluginResultExtensionsKt.sendError(call, FilesystemErrorsKt.toFilesystemError(error, call.getMethodName()));
            }
        };
        p_2 download = new p_2(new LegacyFilesystemImplementation(), call.getString("url"), call, getBridge(),
                new a_2(call, this), new Handler(Looper.getMainLooper()), callback);
        new Thread(download::invoke).start();
    }

    /** A progress event of the call's download to the plug-in's listeners. */
    public static void e(PluginCall call, FilesystemPlugin plugin, Integer bytes, Integer contentLength) {
        plugin.notifyListeners("progress", new JSObject().put("url", call.getString("url"))
                .put("bytes", bytes).put("contentLength", contentLength));
    }
}
