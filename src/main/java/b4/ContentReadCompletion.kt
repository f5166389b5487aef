/*
 * Runs when the read of a content uri ends. obj2 holds the failure, or null, and the other two
 * arguments are not read here. A FileNotFoundException throws before anything is logged. Every
 * other ending is logged with the uri and returns NoValue.
 */
package b4

import android.net.Uri
import android.util.Log

import d4.StreamNotFoundException

import java.io.FileNotFoundException

/**
 * The end action of a content uri's read: a provider that has no stream for the uri fails the
 * read with StreamNotFoundException, any other failure passes on as it is.
 */
class ContentReadCompletion(
    @JvmField val contentHelper: j1.ContentHelper,
    @JvmField val uri: Uri,
    @JvmField val completion: continuations.ContinuationHandle?
) : functions.ThreeArgFunction {
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        if (obj2 is FileNotFoundException) throw StreamNotFoundException("No stream for $uri: " + obj2.message)
        Log.d("ContentReadCompletion", "Read of $uri ended" + if (obj2 == null) "" else " with $obj2")
        return core.NoValue
    }
}
