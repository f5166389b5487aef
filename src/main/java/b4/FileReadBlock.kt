/*
 * Opens the file at path anew on every invocation, reads it in pieces of options.chunkSize through
 * a ChunkEmitter, and closes the stream through use.
 */
package b4

import d4.ReadOptions

import java.io.FileInputStream

/**
 * The flow block of a local file's read: emits its chunks to the collector. Kind 0, reading, is
 * the only kind here.
 */
class FileReadBlock(
    @JvmField val path: String,
    @JvmField val options: ReadOptions,
    @JvmField val completion: continuations.ContinuationHandle?,
    @JvmField val kind: Int
) : functions.TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? = FileInputStream(path).use { stream ->
        f2.StreamUtils.readInChunks(stream, options, options.chunkSize, ChunkEmitter(p1 as flow.Collector, null, 0), p2 as continuations.ContinuationHandle)
    }
}
