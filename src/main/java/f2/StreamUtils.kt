/*
 * Positions a stream at a read's offset and caps it at the read's length. It then hands the stream
 * to StreamOperations.transfer, together with any Job found in the completion's context.
 */
package f2

import continuations.ContinuationHandle

import d4.ReadOptions

import functions.TwoArgFunction

import helpers.StreamOperations

import java.io.FilterInputStream
import java.io.InputStream
import java.io.OutputStream

object StreamUtils {
    /** Hands each chunk of the range options names to emitter, through StreamOperations.transfer. */
    fun readInChunks(stream: InputStream, options: ReadOptions, chunkSize: Int, emitter: TwoArgFunction, completion: ContinuationHandle): Any? {
        var toSkip = options.offset.toLong()
        // skip may skip less than asked, so it loops; a result of 0 or less ends skipping, so an
        // offset past the end leaves nothing to read.
        while (toSkip > 0) {
            val skipped = stream.skip(toSkip)
            if (skipped <= 0) break
            toSkip -= skipped
        }
        // For example, offset 10, length 100 and chunkSize 64 give chunks of 64 and 36 bytes.
        val range = if (options.length == -1) stream else LimitedStream(stream, options.length)
        return StreamOperations.transfer(range, completion.context?.get(e5.Job.Key), chunkSize, emitter, completion)
    }

    fun copyTo(input: InputStream, output: OutputStream) = input.copyTo(output)

    /** The first left bytes of a stream, for the bulk reads of transfer. */
    private class LimitedStream(input: InputStream, private var left: Int) : FilterInputStream(input) {
        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (left <= 0) return -1
            val read = super.read(buffer, offset, minOf(length, left))
            if (read > 0) left -= read
            return read
        }
    }
}
