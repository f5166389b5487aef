package tasks;

import concurrent.Scope;

import continuations.ContinuationHandle;

import functions.NoArgFunction;
import functions.ThreeArgFunction;

/**
 * Work bound to a scope, run later: invoke calls callback(scope, kind, completion). Kind 1 is
 * work that runWithPermission runs once the permission is held.
 */
public final class ScopedTask implements NoArgFunction {
    public final ThreeArgFunction callback;
    public final Scope scope;
    public final ContinuationHandle completion;
    public final int kind;

    public ScopedTask(ThreeArgFunction callback, Scope scope, ContinuationHandle completion, int kind) {
        this.callback = callback;
        this.scope = scope;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return callback.invoke(scope, kind, completion == null ? scope : completion);
    }
}
