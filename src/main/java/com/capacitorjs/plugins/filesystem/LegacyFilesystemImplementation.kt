/*
 * Downloads a url over HttpURLConnection into the file that the call's path and directory name,
 * reporting progress as bytes arrive. The companion's download wraps the private one so that any
 * Exception becomes onError instead of escaping to the thread that runs it. Both outcomes are
 * posted to the handler rather than called directly, so the callback runs on the handler's thread.
 */
package com.capacitorjs.plugins.filesystem

import a4.PathResolver

import android.os.Handler

import com.getcapacitor.Bridge
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.plugin.util.HttpRequestHandler

import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class LegacyFilesystemImplementation {
    interface FilesystemDownloadCallback {
        fun onSuccess(result: JSObject)

        fun onError(error: Exception)
    }

    private fun download(url: String, call: PluginCall, bridge: Bridge, progressEmitter: HttpRequestHandler.ProgressEmitter): JSObject {
        val file = PathResolver(bridge.context).fileOf(call.getString("path"), call.getString("directory"))
        val progress = call.getBoolean("progress", false)
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Reading the status opens the connection; a status of 400 or more throws an
            // IOException before any folder is made or the file is opened.
            val status = connection.responseCode
            if (status >= 400) throw IOException("The server answered $status for $url")
            // This is -1 when the server sends no length, and it is passed to the emitter as it
            // is.
            val contentLength = connection.contentLength
            file.parentFile.mkdirs()
            connection.inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var bytes = 0
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        bytes += read
                        // bytes is the running total: reads of 8192, 8192 and 3616 emit 8192,
                        // 16384 and 20000.
                        if (progress) progressEmitter.emit(bytes, contentLength)
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
        return JSObject().put("path", file.absolutePath)
    }

    companion object {
        /** Downloads url to the call's path, with progress if asked; the outcome goes to callback on handler. */
        @JvmStatic
        fun download(
            impl: LegacyFilesystemImplementation, url: String, call: PluginCall, bridge: Bridge,
            progressEmitter: HttpRequestHandler.ProgressEmitter, handler: Handler, callback: FilesystemDownloadCallback
        ): Any {
            try {
                val result = impl.download(url, call, bridge, progressEmitter)
                handler.post { callback.onSuccess(result) }
            } catch (e: Exception) {
                handler.post { callback.onError(e) }
            }
            return core.NoValue
        }
    }
}
