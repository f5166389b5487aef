/*
 * Packages a download as a parameterless NoArgFunction. Everything that
 * LegacyFilesystemImplementation.download needs is captured at construction and read only in
 * invoke. invoke returns the result of download unchanged, so a caller holding only the
 * NoArgFunction gets whatever download produces. All fields are final, so each invoke sees exactly
 * the values given to the constructor.
 */
package com.capacitorjs.plugins.filesystem;

import android.os.Handler;

import com.getcapacitor.Bridge;
import com.getcapacitor.PluginCall;
import com.getcapacitor.plugin.util.HttpRequestHandler;

import functions.NoArgFunction;

/**
 * Holds the seven arguments for LegacyFilesystemImplementation.download and passes them on unchanged in
 * constructor order.
 */
public final class DownloadTask implements NoArgFunction {
    public final LegacyFilesystemImplementation implementation;
    public final String url;
    public final PluginCall call;
    public final Bridge bridge;
    public final HttpRequestHandler.ProgressEmitter progressEmitter;
    public final Handler handler;
    public final LegacyFilesystemImplementation.FilesystemDownloadCallback downloadCallback;

    public DownloadTask(LegacyFilesystemImplementation legacyFilesystemImplementation, String url, PluginCall pluginCall, Bridge bridge,
            HttpRequestHandler.ProgressEmitter progressEmitter, Handler handler,
            LegacyFilesystemImplementation.FilesystemDownloadCallback filesystemDownloadCallback) {
        this.implementation = legacyFilesystemImplementation;
        this.url = url;
        this.call = pluginCall;
        this.bridge = bridge;
        this.progressEmitter = progressEmitter;
        this.handler = handler;
        this.downloadCallback = filesystemDownloadCallback;
    }

    /**
     * Nothing is cached: every invoke runs the call again with the same arguments.
     */
    @Override
    public final Object invoke() {
        return LegacyFilesystemImplementation.download(this.implementation, this.url, this.call, this.bridge, this.progressEmitter, this.handler, this.downloadCallback);
    }
}
