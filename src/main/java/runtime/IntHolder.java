/*
 * A mutable int box, shared by passing the holder around.
 */
package runtime;

/** A box for one int. */
public final class IntHolder {
    public int value;
}
