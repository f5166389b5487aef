/*
 * Models where a read points and how much of it to take. The web view's input becomes either a
 * ContentResolvedFile or an UnresolvedPath, and resolved locations expose a Uri.
 */
package d4

import android.net.Uri

import java.io.File

/** The range of a read, length -1 reading to the end, and the size of its chunks. */
class ReadOptions(@JvmField val offset: Int, @JvmField val length: Int, @JvmField val chunkSize: Int)

/**
 * Tells whether a LocalResolvedFile's path is a folder or a file.
 */
enum class FileType { DIRECTORY, FILE }

/** A location the web view names: a ResolvedFile or an UnresolvedPath. */
abstract class FileLocation

/** A location that names a file the app can open. */
abstract class ResolvedFile : FileLocation() {
    abstract fun toUri(): Uri
}

/** A file on the device's own storage. */
class LocalResolvedFile(@JvmField val fullPath: String, @JvmField val type: FileType) : ResolvedFile() {
    override fun toUri(): Uri = Uri.fromFile(File(fullPath))
}

/** A file that a content provider serves. */
class ContentResolvedFile(@JvmField val uri: Uri) : ResolvedFile() {
    override fun toUri(): Uri = uri
}

/** A path as the web view gives it, relative to directory, or absolute when directory is null. */
class UnresolvedPath(@JvmField val path: String, @JvmField val directory: String?) : FileLocation()

/**
 * toFilesystemError maps this to IS_DIRECTORY, and StreamNotFoundException to STREAM_NOT_FOUND.
 */
class IsDirectoryException : Exception("The path is a directory")

class StreamNotFoundException(message: String?) : Exception(message)
