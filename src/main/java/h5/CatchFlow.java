package h5;

import continuations.ContinuationHandle;

import flow.Collector;

import functions.ThreeArgFunction;

/** The flow with its failures handed to handler(collector, cause, completion) instead of thrown. */
public final class CatchFlow implements e_2 {
    public final e_2 flow;
    public final ThreeArgFunction handler;

    public CatchFlow(e_2 flow, ThreeArgFunction handler) {
        this.flow = flow;
        this.handler = handler;
    }

    @Override
    public Object b(Collector collector, ContinuationHandle completion) {
        try {
            return flow.b(collector, completion);
        } catch (Throwable th) {
            return handler.invoke(collector, th, completion);
        }
    }
}
