package h5;

import continuations.ContinuationHandle;

import flow.Collector;

import functions.ThreeArgFunction;

/**
 * The flow followed by action(collector, cause, completion) when it ends: cause is null after a
 * normal end; after a failure the action gets a collector that can't emit, and the failure is
 * rethrown.
 */
public final class m_2 implements e_2 {
    public final e_2 flow;
    public final ThreeArgFunction action;

    public m_2(e_2 flow, ThreeArgFunction action) {
        this.flow = flow;
        this.action = action;
    }

    @Override
    public Object b(Collector collector, ContinuationHandle completion) {
        try {
            flow.b(collector, completion);
        } catch (Throwable th) {
            action.invoke(new a0_2(th), th, completion);
            throw th;
        }
        return action.invoke(collector, null, completion);
    }
}
