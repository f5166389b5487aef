package com.capacitorjs.plugins.filesystem

import d4.IsDirectoryException
import d4.StreamNotFoundException

import java.io.FileNotFoundException

/** An error as the web view receives it: a code to tell it by and a message. */
class FilesystemError(@JvmField val code: String, @JvmField val message: String)

/** The error the call that ran methodName gets for this exception. */
fun Throwable.toFilesystemError(methodName: String): FilesystemError = when (this) {
    is IsDirectoryException -> FilesystemError("IS_DIRECTORY", "'$methodName' failed: the path is a directory")
    is StreamNotFoundException -> FilesystemError("STREAM_NOT_FOUND", "'$methodName' failed: no stream for the uri")
    is FileNotFoundException -> FilesystemError("FILE_NOT_FOUND", "'$methodName' failed: the file does not exist")
    is IllegalArgumentException -> FilesystemError("INVALID_INPUT", "'$methodName' failed: $message")
    is SecurityException -> FilesystemError("PERMISSION_DENIED", "'$methodName' failed: $message")
    else -> FilesystemError("OPERATION_FAILED", "'$methodName' failed: $message")
}
