package i4;

/** A result box: b is a value, or a d_2 failure. */
public final class e_2 {
    public final Object b;

    public e_2(Object value) {
        this.b = value;
    }

    /** The Throwable of a failure, or null for a value. */
    public static Throwable a(Object value) {
        return value instanceof d_2 ? ((d_2) value).exception : null;
    }
}
