/*
 * A shared, immutable empty list that trimmed selections can map to.
 */
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyValues {
    public static final List LIST = Collections.emptyList();
}
