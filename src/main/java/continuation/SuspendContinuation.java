/*
 * Holds the suspended state of a StreamOperations.transfer call, with public fields that keep a
 * stream, element, block, two int holders, counters and the last result between resumptions.
 */
package continuation;

import concurrent.CoroutineElement;

import continuations.ContinuationHandle;

import coroutines.ContinuationBase;

import functions.TwoArgFunction;

import helpers.StreamOperations;

import java.io.IOException;
import java.io.InputStream;

import runtime.IntHolder;

public final class SuspendContinuation extends ContinuationBase {
    public InputStream inputStream;
    public CoroutineElement element;
    public TwoArgFunction block;
    public IntHolder firstHolder;
    public IntHolder secondHolder;
    public int index;
    public int total;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        // Sets the sign bit and keeps the low label bits, then re-enters transfer with this
        // continuation and null or zero for every other argument.
        this.label |= Integer.MIN_VALUE;
        return StreamOperations.transfer(null, null, 0, null, this);
    }

    public SuspendContinuation(ContinuationHandle continuation) {
        super(continuation);
    }
}
