/*
 * Describes a lazy sequence over an input with a transform and picks its iterator by kind: 0 gives
 * a filtering FileTreeIterator, 1 a MappingIterator and anything else a RangeIterator.
 */
package sequence;

import core.FunctionMarker;

import functions.OneArgFunction;
import functions.TwoArgFunction;

import java.util.Iterator;

import runtime.NullChecks;

import text.RangeIterator;

public final class Sequence implements SequenceSource {
    public final int kind;
    public final Object input;
    public final FunctionMarker transform;

    public Sequence(Object obj, OneArgFunction function, int kind) {
        this.kind = kind;
        this.input = obj;
        this.transform = function;
    }

    @Override
    public Iterator iterator() {
        if (this.kind != 0) {
            if (this.kind != 1) {
                return new RangeIterator(this);
            }
            return new MappingIterator(this);
        }
        // Kind 0 needs input to be an IterableWrapper, because that iterator casts it.
        return new FileTreeIterator(this);
    }

    public Sequence(CharSequence input, TwoArgFunction function) {
        // Kind is fixed at 2, and a null input is rejected.
        this.kind = 2;
        NullChecks.checkParameter(input, "input");
        this.input = input;
        this.transform = function;
    }
}
