/*
 * Maps a path and an optional directory name to a file of the app, and starts chunked reads of a
 * location. PathResolver returns an unknown directory or a missing file as an i4.Failure value
 * instead of throwing it, and otherwise returns a LocalResolvedFile typed FILE or DIRECTORY.
 * FilesystemController owns one resolver and one content helper. readFileInChunks passes itself,
 * the location and the options to a case 0 FlowBlock, which resolves, checks and reads the
 * location when its block runs.
 */
package a4

import android.content.Context

import d4.FileType
import d4.LocalResolvedFile
import d4.UnresolvedPath

import java.io.File
import java.io.FileNotFoundException

/** Turns the paths the web view names into files of the app. */
class PathResolver(@JvmField val context: Context) {
    /** path under directory (DATA or CACHE), or path itself when directory is null. */
    fun fileOf(path: String, directory: String?): File = when (directory) {
        null -> File(path)
        "DATA" -> File(context.filesDir, path)
        "CACHE" -> File(context.cacheDir, path)
        else -> throw IllegalArgumentException("Unknown directory: $directory")
    }

    /** The file location names, or a failure when it does not exist. Completes at once. */
    fun resolve(location: UnresolvedPath, completion: continuations.ContinuationHandle?): Any {
        val file = try {
            fileOf(location.path, location.directory)
        } catch (e: IllegalArgumentException) {
            return i4.Failure(e)
        }
        // exists is true for directories too, so a directory resolves here; FlowBlock case 0 then
        // refuses it with IsDirectoryException.
        if (!file.exists()) return i4.Failure(FileNotFoundException("File does not exist: " + file.path))
        return LocalResolvedFile(file.absolutePath, if (file.isDirectory) FileType.DIRECTORY else FileType.FILE)
    }
}

/** The file operations of the filesystem plug-in. */
class FilesystemController(context: Context) {
    @JvmField
    val pathResolver = PathResolver(context)
    @JvmField
    val contentHelper = j1.ContentHelper(context.contentResolver)

    /** The chunks of the file at location, a d4.ResolvedFile or a d4.UnresolvedPath. */
    fun readFileInChunks(location: d4.FileLocation, options: d4.ReadOptions): h5.Flow =
        h5.BlockFlow(FlowBlock(options, this, location, null, 0))
}
