/*
 * Wraps a context; the private constructor leaves of as the only way to get one.
 */
package helpers

import android.content.Context

/** The context whose package manager a caller asks. */
class PackageManagerWrapper private constructor(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        fun of(context: Context) = PackageManagerWrapper(context)
    }
}
