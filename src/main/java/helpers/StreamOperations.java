package helpers;

import common.CommonUtils;

import concurrent.CoroutineElement;

import continuation.SuspendContinuation;

import continuations.ContinuationHandle;

import core.NoValue;

import e5.o0_2;

import functions.TwoArgFunction;

import intrinsics.SuspendMarker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

import runtime.IntHolder;

public final class StreamOperations {
    /**
     * Reads stream to its end in chunks of chunkSize bytes, the last one shorter, and hands each to
     * block(chunk, continuation), stopping when element, the job of the read, is cancelled. Its
     * state lives in a SuspendContinuation: firstHolder holds the size of the chunk in hand,
     * secondHolder the chunk size, index and total the chunks and bytes handed on. When that
     * continuation resumes it calls back with the top bit of its label set and null arguments.
     */
    public static Object transfer(InputStream stream, CoroutineElement element, int chunkSize, TwoArgFunction block,
            ContinuationHandle completion) throws IOException {
        SuspendContinuation state;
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
            if (state.element instanceof o0_2 && !((o0_2) state.element).a()) {
                throw new CancellationException("The read was cancelled");
            }
            byte[] buffer = new byte[state.secondHolder.value];
            int read = state.inputStream.readNBytes(buffer, 0, buffer.length);
            if (read == 0) {
                return NoValue.INSTANCE;
            }
            state.firstHolder.value = read;
            state.label = 1;
            if (state.block.invoke(Arrays.copyOf(buffer, read), state) == SuspendMarker.COROUTINE_SUSPENDED) {
                return SuspendMarker.COROUTINE_SUSPENDED;
            }
            state.index++;
            state.total += read;
        }
    }
}
