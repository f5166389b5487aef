/*
 * A one-constant enum, so every suspended call returns the same instance.
 */
package intrinsics;

/** Returned by a suspending call that has not finished yet. */
public enum SuspendMarker {
    COROUTINE_SUSPENDED
}
