/*
 * A lazy map: each next pulls one input element and transforms it, so unread elements never reach
 * the transform.
 */
package sequence;

import functions.OneArgFunction;

import java.util.Iterator;

import markers.ReadOnlyMarker;

/** Iterates the sequence's input and maps each element through its transform. */
public final class MappingIterator implements Iterator, ReadOnlyMarker {
    public final Iterator iterator;
    public final OneArgFunction transform;

    public MappingIterator(Sequence sequence) {
        // The input must be Iterable and the transform a OneArgFunction, or these casts throw
        // ClassCastException.
        this.iterator = ((Iterable) sequence.input).iterator();
        this.transform = (OneArgFunction) sequence.transform;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return transform.invoke(iterator.next());
    }
}
