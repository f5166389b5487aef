/*
 * Returns an immutable one-element list; the element may be null.
 */
package shared;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }
}
