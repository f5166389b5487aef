/*
 * Splits text at any of several delimiters. Among the delimiters found at or after start, the
 * transform picks the one at the lowest index; minByOrNull keeps the first minimum, so ties go to
 * the earlier delimiter in the array.
 */
package d5

import sequence.IterableAdapter
import sequence.Sequence

object Strings {
    /** text split at each of the delimiters; empty parts are kept. */
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> {
        // The transform finds the first delimiter at or after start, as {index, length}, or null.
        val ranges = Sequence(text) { input, start ->
            delimiters.map { intArrayOf(input.toString().indexOf(it, start as Int), it.length) }
                .filter { it[0] >= 0 }.minByOrNull { it[0] }
        }
        return IterableAdapter(ranges).map { (it as IntArray).let { range -> text.substring(range[0], range[1]) } }
    }
}
