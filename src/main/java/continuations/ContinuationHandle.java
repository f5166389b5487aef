package continuations;

import concurrent.CoroutineElement;

/**
 * A continuation: the context it runs in and the point that receives its result (a value, or a
 * failure i4.d_2).
 */
public interface ContinuationHandle {
    CoroutineElement getContext();

    void resumeWith(Object result);
}
