/*
 * Maps a Sequence's elements, through a MappingIterator, to the object each View carries under a
 * fixed tag id.
 */
package sequence;

import android.view.View;

import androidx.lifecycle.u_2;

import java.util.Iterator;

import markers.ReadOnlyMarker;

import runtime.NullChecks;

public final class ViewParentIterator implements Iterator, ReadOnlyMarker {
    public final Iterator iterator;

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        View view = (View) this.iterator.next();
        NullChecks.checkParameter(view, "viewParent");
        // the owner is stored as a tag on the view
        Object tag = view.getTag(2131231250);
        // Returns the tag only if it is a u_2 and null otherwise, so callers must expect null
        // elements; each element must be a View or the cast fails.
        if (tag instanceof u_2) {
            return tag;
        }
        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public ViewParentIterator(IterableWrapper iterableWrapper) {
        Sequence sequence = (Sequence) iterableWrapper.extra;
        this.iterator = new MappingIterator(sequence);
    }
}
