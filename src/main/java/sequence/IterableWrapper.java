/*
 * Kind 0 returns the stored Iterator itself, so every call shares one pass. Other kinds build a
 * ViewParentIterator, which needs extra to be a Sequence.
 */
package sequence;

import java.util.Iterator;

public final class IterableWrapper implements SequenceSource {
    public final int kind;
    public final Object extra;

    @Override
    public Iterator iterator() {
        if (this.kind != 0) {
            return new ViewParentIterator(this);
        }
        return (Iterator) extra;
    }

    public IterableWrapper(int kind, Object obj) {
        this.kind = kind;
        this.extra = obj;
    }
}
