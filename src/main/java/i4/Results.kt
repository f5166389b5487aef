/*
 * Outcome boxes either an ordinary value or a Failure that wraps a Throwable; exceptionOf tells
 * them apart, giving null for any non-Failure value.
 */
package i4

/** A failed outcome, holding what it failed with. */
class Failure(@JvmField val exception: Throwable)

/** A result box: value is a value, or a Failure. */
class Outcome(@JvmField val value: Any?) {
    companion object {
        /** The Throwable of a failure, or null for a value. */
        @JvmStatic
        fun exceptionOf(value: Any?): Throwable? = (value as? Failure)?.exception
    }
}
