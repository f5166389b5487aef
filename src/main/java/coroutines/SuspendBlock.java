/*
 * Adds the argument count to ContinuationBase, plus a create hook for making bound copies;
 * ErrorSender has arity 3 and PermissionTask has arity 2.
 */
package coroutines;

import continuations.ContinuationHandle;

/** A suspend lambda taking arity arguments, the completion included. */
public abstract class SuspendBlock extends ContinuationBase {
    public final int arity;

    public SuspendBlock(int arity, ContinuationHandle completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public abstract Object invokeSuspend(Object result);

    /** A fresh instance bound to value and completion. */
    public ContinuationHandle create(Object value, ContinuationHandle completion) {
        // Subclasses that are started through create, such as PermissionTask, must override it.
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
