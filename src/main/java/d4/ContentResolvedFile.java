package d4;

import android.net.Uri;

/** A file that a content provider serves. */
public final class ContentResolvedFile extends ResolvedFile {
    public final Uri uri;

    public ContentResolvedFile(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri toUri() {
        return uri;
    }
}
