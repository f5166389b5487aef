/*
 * Copies a SequenceSource into a List and consumes its iterator once.
 */
package sequence;

import collections.EmptyValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shared.ListFactory;

public abstract class AbstractSequence extends BaseSequence {
    /**
     * Size picks the result: none gives the shared EmptyValues.LIST, one gives a singleton list,
     * and two or more, e.g. a, b, c, fill a new ArrayList in iteration order.
     */
    public static List toList(SequenceSource source) {
        Iterator it = source.iterator();
        if (!it.hasNext()) {
            return EmptyValues.LIST;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return ListFactory.singletonList(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
