/*
 * Defers a three-argument callback, holding its scope, kind and optional completion until invoke
 * runs it.
 */
package tasks

import concurrent.Scope

import continuations.ContinuationHandle

import functions.ThreeArgFunction

/**
 * Work bound to a scope, run later: invoke calls callback(scope, kind, completion). Kind 1 is
 * work that runWithPermission runs once the permission is held.
 */
class ScopedTask(
    @JvmField val callback: ThreeArgFunction,
    @JvmField val scope: Scope,
    @JvmField val completion: ContinuationHandle?,
    @JvmField val kind: Int
) : functions.NoArgFunction {
    /**
     * With no completion, the scope is passed in its place.
     */
    override fun invoke(): Any? = callback.invoke(scope, kind, completion ?: scope)
}
