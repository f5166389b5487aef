package l5;

/** The dispatchers; d runs blocking I/O. */
public final class d_2 {
    public static final d_2 d = new d_2();
}
