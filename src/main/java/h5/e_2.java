package h5;

import continuations.ContinuationHandle;

import flow.Collector;

/** A flow: b collects it into collector. */
public interface e_2 {
    Object b(Collector collector, ContinuationHandle completion);
}
