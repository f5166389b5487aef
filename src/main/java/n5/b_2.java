package n5;

import common.CommonUtils;

import i4.d_2;

import java.io.Closeable;

/** Result helpers under their Kotlin names; also the base of d4.ResolvedFile and d4.UnresolvedPath. */
public abstract class b_2 extends CommonUtils {
    public static Object h(Throwable exception) {
        return new d_2(exception);
    }

    /** Closes closeable; an error in closing is added to cause, or thrown when there is none. */
    public static void f(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            if (cause == null) {
                sneakyThrow(th);
            }
            cause.addSuppressed(th);
        }
    }
}
