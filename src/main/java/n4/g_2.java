package n4;

import concurrent.CoroutineElement;

import continuations.ContinuationHandle;

import coroutines.SuspendBlock;

/**
 * SuspendBlock under the names the Kotlin code overrides: i is create, k is invokeSuspend, and c
 * is the context of the completion.
 */
public abstract class g_2 extends SuspendBlock {
    public final CoroutineElement c;

    public g_2(int arity, ContinuationHandle completion) {
        super(arity, completion);
        this.c = completion == null ? null : completion.getContext();
    }

    public abstract ContinuationHandle i(Object value, ContinuationHandle completion);

    public abstract Object k(Object result);

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle completion) {
        return i(value, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return k(result);
    }
}
