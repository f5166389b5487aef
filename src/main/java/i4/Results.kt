package i4

/** A failed outcome, holding what it failed with. */
class d_2(@JvmField val exception: Throwable)

/** A result box: b is a value, or a d_2 failure. */
class e_2(@JvmField val b: Any?) {
    companion object {
        /** The Throwable of a failure, or null for a value. */
        @JvmStatic
        fun a(value: Any?): Throwable? = (value as? d_2)?.exception
    }
}
