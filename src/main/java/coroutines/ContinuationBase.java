/*
 * Drives one step of a suspendable body and forwards its outcome up a chain of completions.
 */
package coroutines;

import concurrent.CoroutineElement;

import continuations.ContinuationHandle;

import i4.Failure;

import intrinsics.SuspendMarker;

import java.io.IOException;

/**
 * A continuation that runs invokeSuspend when resumed and hands its outcome to the completion.
 */
public abstract class ContinuationBase implements ContinuationHandle {
    public final ContinuationHandle completion;

    public ContinuationBase(ContinuationHandle completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result) throws IOException;

    @Override
    public CoroutineElement getContext() {
        // With no completion the context is null, so lookups such as the Job lookup in StreamUtils
        // find nothing.
        return completion == null ? null : completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
                return;
            }
        } catch (Throwable th) {
            // A throw becomes a Failure outcome instead of escaping resumeWith; with a null
            // completion, values and failures alike are dropped.
            outcome = new Failure(th);
        }
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
