package v4;

/** A box for one object. */
public final class l_2 {
    public Object b;
}
