package com.capacitorjs.plugins.filesystem;

import a4.PathResolver;

import android.os.Handler;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.plugin.util.HttpRequestHandler;

import core.NoValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class LegacyFilesystemImplementation {
    public interface FilesystemDownloadCallback {
        void onSuccess(JSObject result);

        void onError(Exception error);
    }

    /**
     * Downloads url to the path and directory the call names, reporting each buffer written
     * through progressEmitter when the call asks for progress, and the outcome through callback
     * on handler. Runs on the calling thread.
     */
    public static Object a(LegacyFilesystemImplementation impl, String url, PluginCall call, Bridge bridge,
            HttpRequestHandler.ProgressEmitter progressEmitter, Handler handler, FilesystemDownloadCallback callback) {
        try {
            JSObject result = impl.download(url, call, bridge, progressEmitter);
            handler.post(() -> callback.onSuccess(result));
        } catch (Exception e) {
            handler.post(() -> callback.onError(e));
        }
        return NoValue.INSTANCE;
    }

    private JSObject download(String url, PluginCall call, Bridge bridge, HttpRequestHandler.ProgressEmitter progressEmitter)
            throws IOException {
        File file = new PathResolver(bridge.getContext()).fileOf(call.getString("path"), call.getString("directory"));
        boolean progress = call.getBoolean("progress", false);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("The server answered " + status + " for " + url);
            }
            int contentLength = connection.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int bytes = 0;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    bytes += read;
                    if (progress) {
                        progressEmitter.emit(bytes, contentLength);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        return new JSObject().put("path", file.getAbsolutePath());
    }
}
