/*
 * MediaProcessor turns a recorded video's path into the JS result and reports it through the
 * success callback; VideoManager just pairs it with a FileHelper.
 */
package w3

import android.content.Context
import android.net.Uri

import com.getcapacitor.JSObject

import j3.FileHelper

import java.io.File

import m1.FlowCallback

/** What handling a recorded video needs. */
class VideoManager(@JvmField val fileHelper: FileHelper, @JvmField val mediaProcessor: MediaProcessor)

class MediaProcessor {
    /**
     * Hands onSuccess the video at path: its path, file uri, whether it is in the gallery and, with
     * includeMetadata, its size, format and date. Building it does not fail: onError is not called.
     */
    fun processVideo(
        context: Context, path: String, uri: Uri, includeMetadata: Boolean, fromGallery: Boolean,
        onSuccess: FlowCallback, onError: FlowCallback, completion: continuations.ContinuationHandle?
    ): Any {
        val file = File(path)
        // The uri is rebuilt from path as a file uri, and saved echoes fromGallery.
        val result = JSObject().put("path", path).put("uri", Uri.fromFile(file).toString()).put("saved", fromGallery)
        if (includeMetadata) {
            // For a 3-byte v.mp4 this gives size 3 and format "mp4"; a missing file reads size 0
            // and date 0.
            result.put("metadata", JSObject().put("size", file.length()).put("format", file.extension)
                .put("creationDate", file.lastModified()))
        }
        onSuccess.invoke(result)
        return core.NoValue
    }
}
