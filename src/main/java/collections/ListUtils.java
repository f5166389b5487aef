/*
 * Makes a shallow, mutable ArrayList copy of any collection, in its iteration order.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListUtils {
    public static List copyToList(Collection collection) {
        return new ArrayList(collection);
    }
}
