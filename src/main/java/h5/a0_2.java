package h5;

import continuations.ContinuationHandle;

import flow.Collector;

/** The collector handed to an end action after a failure: emitting into it throws the failure. */
public final class a0_2 implements Collector {
    public final Throwable b;

    public a0_2(Throwable b) {
        this.b = b;
    }

    @Override
    public Object h(Object value, ContinuationHandle completion) {
        throw new IllegalStateException("Flow failed and can't emit", b);
    }
}
