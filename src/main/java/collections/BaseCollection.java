/*
 * Gives read-only collections a list-style string: the elements in iteration order, separated by
 * comma and space, inside square brackets.
 */
package collections;

import java.util.AbstractCollection;

import markers.ReadOnlyMarker;

import sequence.Transformer;

/** A read-only collection whose string form shows each element through Transformer kind 1. */
public abstract class BaseCollection extends AbstractCollection implements ReadOnlyMarker {
    @Override
    public String toString() {
        Transformer transformer = new Transformer(1, this);
        StringBuilder builder = new StringBuilder("[");
        for (Object element : this) {
            // A length above 1 means something follows the opening bracket, so a separator is
            // needed before the next element.
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(transformer.invoke(element));
        }
        return builder.append(']').toString();
    }
}
