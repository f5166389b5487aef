/*
 * Fails fast on a bad read range: require throws IllegalArgumentException whose message names the
 * rejected offset or length.
 */
package a

object Checks {
    /** A read starts at an offset of 0 or more and takes a positive length, or -1 for the rest. */
    @JvmStatic
    fun requireValidRange(offset: Int, length: Int) {
        require(offset >= 0) { "Invalid offset: $offset" }
        require(length > 0 || length == -1) { "Invalid length: $length" }
    }
}
