/*
 * Serves as a BlockFlow block, as transfer's per-chunk block and as PermissionTask's
 * scope-and-continuation entry.
 */
package functions;

import core.FunctionMarker;

public interface TwoArgFunction extends FunctionMarker {
    Object invoke(Object obj, Object obj2);
}
