/*
 * Maps uris to file paths and names app-private files; neither method touches the disk.
 */
package j3;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileHelper {
    /** The path of a file uri; null for other uris. */
    public String getPathFromUri(Context context, Uri uri) {
        // A content uri, or one with no scheme, gives null.
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /** A file named name in the app's own files, kept until the app deletes it. */
    public static File createPersistentFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }
}
