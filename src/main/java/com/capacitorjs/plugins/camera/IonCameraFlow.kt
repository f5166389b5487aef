/*
 * Connects a camera plugin call to the post-processing of a recorded video. onVideoRecorded wraps
 * the uri in an ObjectHolder and reads the video settings of the call. It then starts a case 3
 * FlowBlock in a new Scope with its own Job. resolve and reject pass a JSObject, or the message
 * and code of a CameraError, to the call. settingsOf reads the three flags, each with false as its
 * default.
 */
package com.capacitorjs.plugins.camera

import a4.FlowBlock

import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall

import concurrent.Scope

import sequence.LazyProvider

import w3.VideoManager

import x3.CameraError
import x3.VideoSettings

/** A camera call in progress: what the camera gives back reaches the call through it. */
class IonCameraFlow(@JvmField val activity: AppCompatActivity, @JvmField val call: PluginCall, @JvmField val videoManager: VideoManager) {
    /** Hands the video recorded at videoUri back to the call. */
    fun onVideoRecorded(videoUri: Uri) {
        val uri = v4.ObjectHolder()
        uri.value = videoUri
        val settings = LazyProvider(2, call).invoke() as VideoSettings
        val scope = Scope(e5.Job())
        FlowBlock(videoManager, this, uri, settings, null).invoke(scope, scope)
    }

    fun resolve(result: Any?) = call.resolve(result as JSObject)

    fun reject(error: CameraError) = call.reject(error.message, error.code)

    companion object {
        /** The video settings the call asks for. */
        @JvmStatic
        fun settingsOf(call: PluginCall) = VideoSettings(call.getBoolean("saveToGallery", false),
            call.getBoolean("persistFile", false), call.getBoolean("includeMetadata", false))
    }
}
