package h5

import continuations.ContinuationHandle

import flow.Collector

import functions.ThreeArgFunction

/** A flow: b collects it into collector. */
interface e_2 {
    fun b(collector: Collector, completion: ContinuationHandle?): Any?
}

/** A flow whose collection runs block with the collector. */
class g_2(@JvmField val block: functions.TwoArgFunction) : e_2 {
    override fun b(collector: Collector, completion: ContinuationHandle?): Any? = block.invoke(collector, completion)
}

object y_2 {
    /** flowOn: nothing here suspends, so the flow is collected where it is collected, as it is. */
    fun f(flow: e_2, dispatcher: Any?): e_2 = flow
}

/** The collector an end action gets after a failure: emitting into it throws the failure. */
class a0_2(@JvmField val b: Throwable) : Collector {
    override fun h(value: Any?, completion: ContinuationHandle?): Any? = throw IllegalStateException("Flow failed", b)
}

/** The flow, then action(collector, cause, completion); a failure is rethrown after the action. */
class m_2(@JvmField val flow: e_2, @JvmField val action: ThreeArgFunction) : e_2 {
    override fun b(collector: Collector, completion: ContinuationHandle?): Any? {
        try {
            flow.b(collector, completion)
        } catch (th: Throwable) {
            action.invoke(a0_2(th), th, completion)
            throw th
        }
        return action.invoke(collector, null, completion)
    }
}

/** The flow with its failures handed to handler(collector, cause, completion) instead of thrown. */
class CatchFlow(@JvmField val flow: e_2, @JvmField val handler: ThreeArgFunction) : e_2 {
    override fun b(collector: Collector, completion: ContinuationHandle?): Any? = try {
        flow.b(collector, completion)
    } catch (th: Throwable) {
        handler.invoke(collector, th, completion)
    }
}
