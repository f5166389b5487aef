package flow;

import continuations.ContinuationHandle;

/** Receives the values of a flow: h emits one. */
public interface Collector {
    Object h(Object value, ContinuationHandle completion);
}
