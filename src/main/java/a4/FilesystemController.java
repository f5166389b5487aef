package a4;

import android.content.Context;

import d4.ReadOptions;

import h5.e_2;
import h5.g_2;

import j1.ContentHelper;

import n5.b_2;

/** The file operations of the filesystem plug-in. */
public final class FilesystemController {
    public final PathResolver pathResolver;
    public final ContentHelper contentHelper;

    public FilesystemController(Context context) {
        this.pathResolver = new PathResolver(context);
        this.contentHelper = new ContentHelper(context.getContentResolver());
    }

    /** The chunks of the file at location, a d4.ResolvedFile or a d4.UnresolvedPath. */
    public e_2 readFileInChunks(b_2 location, ReadOptions options) {
        return new g_2(new CameraFlowContinuation(options, this, location, null, 0));
    }
}
