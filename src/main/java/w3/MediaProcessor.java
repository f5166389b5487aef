package w3;

import android.content.Context;
import android.net.Uri;

import com.getcapacitor.JSObject;

import continuations.ContinuationHandle;

import core.NoValue;

import java.io.File;

import m1.FlowCallback;

public final class MediaProcessor {
    /**
     * Hands onSuccess the video at path: its path, file uri, whether it is in the gallery and,
     * with includeMetadata, its size, format and date. Building it does not fail, so onError is
     * not called here.
     */
    public Object processVideo(Context context, String path, Uri uri, boolean includeMetadata, boolean fromGallery,
            FlowCallback onSuccess, FlowCallback onError, ContinuationHandle completion) {
        File file = new File(path);
        JSObject result = new JSObject().put("path", path).put("uri", Uri.fromFile(file).toString()).put("saved", fromGallery);
        if (includeMetadata) {
            String name = file.getName();
            result.put("metadata", new JSObject().put("size", file.length())
                    .put("format", name.substring(name.lastIndexOf('.') + 1)).put("creationDate", file.lastModified()));
        }
        onSuccess.f(result);
        return NoValue.INSTANCE;
    }
}
