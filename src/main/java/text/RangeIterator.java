/*
 * Splits the sequence's input into ranges. Each step asks the transform for the next delimiter
 * from start, and the last range runs to the end of the input.
 */
package text;

import functions.TwoArgFunction;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.ReadOnlyMarker;

import sequence.Sequence;

/** The {start, end} ranges between the delimiters that the transform finds as {index, length}. */
public final class RangeIterator implements Iterator, ReadOnlyMarker {
    public final Sequence sequence;
    public int start;
    public boolean done;

    public RangeIterator(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        if (done) {
            throw new NoSuchElementException();
        }
        CharSequence input = (CharSequence) sequence.input;
        int[] delimiter = (int[]) ((TwoArgFunction) sequence.transform).invoke(input, start);
        int[] range;
        if (delimiter == null) {
            // No delimiter is left: for "a,b" this yields {2, 3} and ends, and an empty input
            // yields just {0, 0}.
            range = new int[] {start, input.length()};
            done = true;
        } else {
            // For "a,b" with delimiter {1, 1}, the range is {0, 1} and start becomes 2.
            range = new int[] {start, delimiter[0]};
            // An empty delimiter still moves on by one character.
            start = delimiter[0] + Math.max(delimiter[1], 1);
        }
        return range;
    }
}
