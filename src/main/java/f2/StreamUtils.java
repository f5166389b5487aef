package f2;

import continuations.ContinuationHandle;

import d4.ReadOptions;

import e5.p_2;

import functions.TwoArgFunction;

import helpers.StreamOperations;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    /** Hands each chunk of the range options names to emitter, through StreamOperations.transfer. */
    public static Object readInChunks(InputStream stream, ReadOptions options, int chunkSize, TwoArgFunction emitter,
            ContinuationHandle completion) throws IOException {
        long toSkip = options.offset;
        while (toSkip > 0) {
            long skipped = stream.skip(toSkip);
            if (skipped <= 0) {
                break;
            }
            toSkip -= skipped;
        }
        InputStream range = options.length == -1 ? stream : new LimitedStream(stream, options.length);
        Object job = completion.getContext() == null ? null : completion.getContext().h(p_2.c);
        return StreamOperations.transfer(range, (concurrent.CoroutineElement) job, chunkSize, emitter, completion);
    }

    public static long copyTo(InputStream in, OutputStream out) throws IOException {
        return in.transferTo(out);
    }

    /** The first left bytes of a stream, for the bulk reads of transfer. */
    private static final class LimitedStream extends FilterInputStream {
        private int left;

        LimitedStream(InputStream in, int left) {
            super(in);
            this.left = left;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (left <= 0) {
                return -1;
            }
            int read = super.read(buffer, offset, Math.min(length, left));
            if (read > 0) {
                left -= read;
            }
            return read;
        }
    }
}
