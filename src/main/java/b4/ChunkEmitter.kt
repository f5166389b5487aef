/*
 * Bridges the chunk reader's two-argument callback to collector.emit, passing on the chunk and the
 * continuation and returning emit's result, suspension marker included.
 */
package b4

/** Emits one chunk of a read to the flow's collector. Kind 0, emitting, is the only kind here. */
class ChunkEmitter(
    @JvmField val collector: flow.Collector,
    @JvmField val completion: continuations.ContinuationHandle?,
    @JvmField val kind: Int
) : functions.TwoArgFunction {
    override fun invoke(obj: Any?, obj2: Any?): Any? = collector.emit(obj, obj2 as continuations.ContinuationHandle)
}
