/*
 * A chain of ContinuationBase objects that ends here gets this context, since each one asks its
 * completion for it.
 */
package concurrent;

import common.CommonUtils;

import continuations.ContinuationHandle;

/**
 * A coroutine scope: its context holds the job its work runs under. It is also the completion at
 * the root of that work, which rethrows a failure that reaches it.
 */
public class Scope implements ContinuationHandle {
    public final CoroutineElement context;

    public Scope(CoroutineElement context) {
        this.context = context;
    }

    @Override
    public CoroutineElement getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        // A successful result is dropped; a failure is thrown on whichever thread resumes the
        // scope.
        CommonUtils.throwOnFailure(result);
    }
}
