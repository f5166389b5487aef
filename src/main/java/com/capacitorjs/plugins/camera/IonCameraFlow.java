package com.capacitorjs.plugins.camera;

import a4.CameraFlowContinuation;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import concurrent.Scope;

import e5.o0_2;

import sequence.LazyProvider;

import v4.l_2;

import w3.VideoManager;

import x3.CameraError;
import x3.VideoSettings;

/** A camera call in progress: what the camera gives back reaches the call through it. */
public final class IonCameraFlow {
    public final AppCompatActivity activity;
    public final PluginCall call;
    public final VideoManager videoManager;

    public IonCameraFlow(AppCompatActivity activity, PluginCall call, VideoManager videoManager) {
        this.activity = activity;
        this.call = call;
        this.videoManager = videoManager;
    }

    /** The video settings the call asks for. */
    public static VideoSettings g(PluginCall call) {
        return new VideoSettings(call.getBoolean("saveToGallery", false), call.getBoolean("persistFile", false),
                call.getBoolean("includeMetadata", false));
    }

    /** Hands the video recorded at videoUri back to the call. */
    public void onVideoRecorded(Uri videoUri) {
        l_2 uri = new l_2();
        uri.b = videoUri;
        VideoSettings settings = (VideoSettings) new LazyProvider(2, call).invoke();
        Scope scope = new Scope(new o0_2());
        new CameraFlowContinuation(videoManager, this, uri, settings, null).e(scope, scope);
    }

    public void resolve(Object result) {
        call.resolve((JSObject) result);
    }

    public void reject(CameraError error) {
        call.reject(error.message, error.code);
    }
}
