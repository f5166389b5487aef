package e5;

/** The key a job is stored under in a context. */
public final class p_2 {
    public static final p_2 c = new p_2();

    private p_2() {
    }
}
