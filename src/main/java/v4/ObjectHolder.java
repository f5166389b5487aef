/*
 * A mutable box holding one object reference, possibly null.
 */
package v4;

/** A box for one object. */
public final class ObjectHolder {
    public Object value;
}
