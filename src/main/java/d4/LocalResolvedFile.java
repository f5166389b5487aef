package d4;

import android.net.Uri;

import java.io.File;

/** A file on the device's own storage. */
public final class LocalResolvedFile extends ResolvedFile {
    public final String fullPath;
    public final FileType type;

    public LocalResolvedFile(String fullPath, FileType type) {
        this.fullPath = fullPath;
        this.type = type;
    }

    @Override
    public Uri toUri() {
        return Uri.fromFile(new File(fullPath));
    }
}
