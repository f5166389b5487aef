/*
 * ContinuationBase and Scope implement this; results reach resumeWith as plain values or as
 * Failure objects.
 */
package continuations;

import concurrent.CoroutineElement;

/**
 * A continuation: the context it runs in and the point that receives its result (a value, or a
 * i4.Failure).
 */
public interface ContinuationHandle {
    CoroutineElement getContext();

    void resumeWith(Object result);
}
