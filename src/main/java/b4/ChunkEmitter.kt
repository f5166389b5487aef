package b4

/** Emits one chunk of a read to the flow's collector. Kind 0, emitting, is the only kind here. */
class ChunkEmitter(
    @JvmField val collector: h5.f_2,
    @JvmField val completion: l4.c_2?,
    @JvmField val kind: Int
) : functions.TwoArgFunction {
    override fun invoke(obj: Any?, obj2: Any?): Any? = collector.h(obj, obj2 as l4.c_2)
}
