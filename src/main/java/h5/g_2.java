package h5;

import continuations.ContinuationHandle;

import flow.Collector;

import u4.p_2;

/** A flow whose collection runs block with the collector. */
public final class g_2 implements e_2 {
    public final p_2 block;

    public g_2(p_2 block) {
        this.block = block;
    }

    @Override
    public Object b(Collector collector, ContinuationHandle completion) {
        return block.e(collector, completion);
    }
}
