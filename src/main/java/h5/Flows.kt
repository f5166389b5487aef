/*
 * A minimal flow model in which collect calls straight through on the caller's thread. Blocks make
 * flows, and wrappers layered on them add an end action that runs after success or failure, or
 * turn a failure into a handler call.
 */
package h5

import continuations.ContinuationHandle

import flow.Collector

import functions.ThreeArgFunction
import functions.TwoArgFunction

/** A flow: collect hands its values to collector. */
interface Flow {
    fun collect(collector: Collector, completion: ContinuationHandle?): Any?
}

/** A flow whose collection runs block with the collector. */
class BlockFlow(@JvmField val block: TwoArgFunction) : Flow {
    override fun collect(collector: Collector, completion: ContinuationHandle?): Any? = block.invoke(collector, completion)
}

/** Nothing here suspends, so the flow is collected where it is collected, as it is. */
fun flowOn(flow: Flow, dispatcher: Any?): Flow = flow

/** The collector an end action gets after a failure: emitting into it throws the failure. */
class ThrowingCollector(@JvmField val cause: Throwable) : Collector {
    override fun emit(value: Any?, completion: ContinuationHandle?): Any? = throw IllegalStateException("Flow failed", cause)
}

/** The flow, then action(collector, cause, completion); a failure is rethrown after the action. */
class OnCompletionFlow(@JvmField val flow: Flow, @JvmField val action: ThreeArgFunction) : Flow {
    override fun collect(collector: Collector, completion: ContinuationHandle?): Any? {
        try {
            flow.collect(collector, completion)
        } catch (th: Throwable) {
            // The action runs once either way; if the action itself throws, that exception escapes
            // instead of th.
            action.invoke(ThrowingCollector(th), th, completion)
            throw th
        }
        // On success, the action's result becomes the result of collect.
        return action.invoke(collector, null, completion)
    }
}

/** The flow with its failures handed to handler(collector, cause, completion) instead of thrown. */
class CatchFlow(@JvmField val flow: Flow, @JvmField val handler: ThreeArgFunction) : Flow {
    override fun collect(collector: Collector, completion: ContinuationHandle?): Any? = try {
        flow.collect(collector, completion)
    } catch (th: Throwable) {
        // Catches every Throwable, a CancellationException included, and returns whatever handler
        // returns.
        handler.invoke(collector, th, completion)
    }
}
