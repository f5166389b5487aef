package j1;

import android.content.ContentResolver;

/** What a read of content uris needs of the app. */
public final class ContentHelper {
    public final ContentResolver contentResolver;

    public ContentHelper(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
}
