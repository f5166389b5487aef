/*
 * Small helpers for rethrowing failures, closing streams and reading theme booleans; sneakyThrow
 * lets the first two throw any Throwable, checked or not, without declaring it.
 */
package common;

import android.content.Context;
import android.util.TypedValue;

import i4.Outcome;

import java.io.Closeable;

public class CommonUtils {
    /** Throws the exception of result when it is a failure. */
    public static void throwOnFailure(Object result) {
        Throwable exception = Outcome.exceptionOf(result);
        if (exception != null) {
            sneakyThrow(exception);
        }
    }

    /** Closes closeable; an error in closing is added to cause, or thrown when there is none. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            // With no cause in flight the close error is thrown; otherwise it is attached to cause
            // and the method returns normally.
            if (cause == null) {
                sneakyThrow(th);
            }
            cause.addSuppressed(th);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Throwable> void sneakyThrow(Throwable exception) throws T {
        // The cast to T is erased, so a checked exception passes here without a throws clause.
        throw (T) exception;
    }

    /** The boolean the theme gives attr, or defaultValue when the theme lacks it. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        // Only a boolean-typed value counts; an attribute of any other type gives defaultValue.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
