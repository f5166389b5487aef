/*
 * Streams an input in fixed-size chunks to a block that may suspend. It keeps its place in a
 * SuspendContinuation, so a resumed call picks up after the chunk it suspended on. Each round
 * checks the job, fills a new buffer and hands it on, counting chunks and bytes, until a read
 * returns nothing.
 */
package helpers;

import common.CommonUtils;

import concurrent.CoroutineElement;

import continuation.SuspendContinuation;

import continuations.ContinuationHandle;

import core.NoValue;

import e5.Job;

import functions.TwoArgFunction;

import intrinsics.SuspendMarker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

import runtime.IntHolder;

public final class StreamOperations {
    /**
     * Hands each chunkSize chunk of stream to block(chunk, continuation) until the end or until
     * element, the read's job, is cancelled. State: firstHolder the chunk in hand's size,
     * secondHolder the chunk size, index and total the chunks and bytes handed on.
     */
    public static Object transfer(InputStream stream, CoroutineElement element, int chunkSize, TwoArgFunction block,
            ContinuationHandle completion) throws IOException {
        SuspendContinuation state;
        // A SuspendContinuation whose label has the sign bit set is this call coming back: the bit
        // is cleared, and the saved stream, job and block are used instead of the arguments.
        if (completion instanceof SuspendContinuation && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (SuspendContinuation) completion;
            state.label &= Integer.MAX_VALUE;
        } else {
            state = new SuspendContinuation(completion);
            state.inputStream = stream;
            state.element = element;
            state.block = block;
            state.firstHolder = new IntHolder();
            state.secondHolder = new IntHolder();
            state.secondHolder.value = chunkSize;
        }
        switch (state.label) {
            case 0:
                break;
            case 1:
                // Back from a block that suspended: its chunk is handed on.
                CommonUtils.throwOnFailure(state.result);
                state.index++;
                state.total += state.firstHolder.value;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (true) {
            // An element that is not a Job, null included, never stops the loop.
            if (state.element instanceof Job && !((Job) state.element).isActive()) {
                throw new CancellationException("The read was cancelled");
            }
            // readNBytes blocks until the buffer is full or the stream ends, so only the last
            // chunk can be short. For example, chunkSize 4 over 10 bytes gives 4, 4 and 2, then 0
            // and NoValue; a chunkSize of 0 sends nothing.
            byte[] buffer = new byte[state.secondHolder.value];
            int read = state.inputStream.readNBytes(buffer, 0, buffer.length);
            if (read == 0) {
                return NoValue.INSTANCE;
            }
            state.firstHolder.value = read;
            // Label 1 and firstHolder are set before the block runs, so that a resume can count
            // this chunk in case 1.
            state.label = 1;
            // The buffer is new each round, so a full chunk is handed on without a copy.
            byte[] chunk = read == buffer.length ? buffer : Arrays.copyOf(buffer, read);
            if (state.block.invoke(chunk, state) == SuspendMarker.COROUTINE_SUSPENDED) {
                return SuspendMarker.COROUTINE_SUSPENDED;
            }
            state.index++;
            state.total += read;
        }
    }
}
