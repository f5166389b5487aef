/*
 * Bridges the web view's filesystem calls to their work and turns each outcome into a resolve or a
 * reject. A chunked read builds its location and options from the call and passes a permission
 * check. It then collects its chunks through a catching flow, so any failure becomes a rejection,
 * and it ends with an empty chunk. A download runs on a new thread and settles the call through a
 * callback. Errors go through toFilesystemError, so the web view gets a code and a message.
 */
package com.capacitorjs.plugins.filesystem

import a4.FilesystemController

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall

import concurrent.PermissionKind
import concurrent.Scope

import continuations.ContinuationHandle

import d4.ContentResolvedFile
import d4.ReadOptions
import d4.UnresolvedPath

import flow.Collector

import functions.NoArgFunction
import functions.ThreeArgFunction

import h5.CatchFlow

import sequence.LazyProvider

/** The filesystem plug-in: the web view's bridge calls its methods with a PluginCall. */
open class FilesystemPlugin : Plugin() {
    /**
     * Reads check the Job in their completion's context before each chunk, so cancelling this job
     * stops any read whose completion carries this context.
     */
    private val scope = Scope(e5.Job())
    private val controller by lazy { LazyProvider(1, this).invoke() as FilesystemController }

    /** Sends the call's file or content:// uri in base64 chunks, then an empty chunk. */
    fun readFileInChunks(call: PluginCall) {
        val path = call.getString("path")
        val location = if (path.startsWith("content://")) {
            ContentResolvedFile(Uri.parse(path))
        } else {
            UnresolvedPath(path, call.getString("directory"))
        }
        // Defaults are offset 0, length -1 to read to the end, and chunks of DEFAULT_BUFFER_SIZE
        // (8192) bytes.
        val options = ReadOptions(call.getInt("offset", 0), call.getInt("length", -1), call.getInt("chunkSize", DEFAULT_BUFFER_SIZE))
        // Each chunk resolves the same call again, with the chunk as one line of base64; the empty
        // end chunk arrives as an empty string.
        val sender = Collector { chunk, _ ->
            call.resolve(JSObject().put("data", Base64.encodeToString(chunk as ByteArray, Base64.NO_WRAP)))
            core.NoValue
        }
        // A clean end emits the empty end chunk. On failure the action emits nothing and
        // OnCompletionFlow rethrows, so CatchFlow hands the throwable to ErrorSender. A cancelled
        // read is therefore rejected with OPERATION_FAILED, since a CancellationException matches
        // none of the earlier branches.
        val read = ThreeArgFunction { _, _, completion ->
            val chunks = h5.OnCompletionFlow(controller.readFileInChunks(location, options)) { _, cause, end ->
                if (cause == null) sender.emit(ByteArray(0), end as ContinuationHandle) else core.NoValue
            }
            CatchFlow(chunks, ErrorSender(call, null)).collect(sender, completion as ContinuationHandle)
        }
        PermissionTask(this, PermissionKind.READ, call, read, null).invoke(scope, scope)
    }

    /** Runs task when the app holds permission, else rejects the call. */
    fun runWithPermission(permission: PermissionKind, call: PluginCall, task: NoArgFunction) {
        if (context.checkSelfPermission(permission.permission) == PackageManager.PERMISSION_GRANTED) {
            task.invoke()
        } else {
            call.sendError(SecurityException("Missing permission " + permission.permission).toFilesystemError(call.methodName))
        }
    }

    /** Downloads the call's url to its path and directory on a thread of its own. */
    fun downloadFile(call: PluginCall) {
        val callback = object : LegacyFilesystemImplementation.FilesystemDownloadCallback {
            override fun onSuccess(result: JSObject) = call.resolve(result)

            override fun onError(error: Exception) = call.sendError(error.toFilesystemError(call.methodName))
        }
        val download = DownloadTask(LegacyFilesystemImplementation(), call.getString("url"), call, bridge, CallbackAdapter(call, this),
            Handler(Looper.getMainLooper()), callback)
        Thread { download.invoke() }.start()
    }

    companion object {
        @JvmStatic
        fun createController(plugin: FilesystemPlugin) = FilesystemController(plugin.context)

        /** A progress event of the call's download to the plug-in's listeners. */
        @JvmStatic
        fun notifyProgress(call: PluginCall, plugin: FilesystemPlugin, bytes: Int?, contentLength: Int?) {
            plugin.notifyListeners("progress", JSObject().put("url", call.getString("url"))
                .put("bytes", bytes).put("contentLength", contentLength))
        }
    }
}
