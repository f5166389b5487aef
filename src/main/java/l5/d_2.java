package l5;

import concurrent.CoroutineElement;

/** The dispatchers; d runs blocking I/O. */
public final class d_2 implements CoroutineElement {
    public static final d_2 d = new d_2();

    @Override
    public Object getKey() {
        return d_2.class;
    }
}
