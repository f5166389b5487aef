/*
 * Exposes a Sequence as an Iterable; each iterator() call builds a new RangeIterator, so the
 * adapter can be iterated more than once.
 */
package sequence;

import java.util.Iterator;

import markers.ReadOnlyMarker;

import text.RangeIterator;

public final class IterableAdapter implements Iterable, ReadOnlyMarker {
    public final Sequence sequence;

    public IterableAdapter(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        return new RangeIterator(this.sequence);
    }
}
