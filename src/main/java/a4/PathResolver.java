package a4;

import android.content.Context;

import continuations.ContinuationHandle;

import d4.FileType;
import d4.LocalResolvedFile;
import d4.UnresolvedPath;

import java.io.File;
import java.io.FileNotFoundException;

import n5.b_2;

/** Turns the paths the web view names into files of the app. */
public final class PathResolver {
    public final Context context;

    public PathResolver(Context context) {
        this.context = context;
    }

    /** path under directory (DATA, CACHE or EXTERNAL), or path itself when directory is null. */
    public File fileOf(String path, String directory) {
        if (directory == null) {
            return new File(path);
        }
        switch (directory) {
            case "DATA":
                return new File(context.getFilesDir(), path);
            case "CACHE":
                return new File(context.getCacheDir(), path);
            case "EXTERNAL":
                return new File(context.getExternalFilesDir(null), path);
            default:
                throw new IllegalArgumentException("Unknown directory: " + directory);
        }
    }

    /** The file location names, or a failure when it does not exist. Completes at once. */
    public Object k(UnresolvedPath location, ContinuationHandle completion) {
        File file;
        try {
            file = fileOf(location.path, location.directory);
        } catch (IllegalArgumentException e) {
            return b_2.h(e);
        }
        if (!file.exists()) {
            return b_2.h(new FileNotFoundException("File does not exist: " + file.getPath()));
        }
        return new LocalResolvedFile(file.getAbsolutePath(), file.isDirectory() ? FileType.DIRECTORY : FileType.FILE);
    }
}
