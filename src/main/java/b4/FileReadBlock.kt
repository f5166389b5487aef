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
    @JvmField val completion: l4.c_2?,
    @JvmField val kind: Int
) : u4.p_2 {
    override fun e(p1: Any?, p2: Any?): Any? = FileInputStream(path).use { stream ->
        f2.StreamUtils.readInChunks(stream, options, options.chunkSize, ChunkEmitter(p1 as h5.f_2, null, 0), p2 as l4.c_2)
    }
}
