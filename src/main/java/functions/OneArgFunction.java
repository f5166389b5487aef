/*
 * A single-argument function that FunctionMarker allows as a Sequence transform.
 */
package functions;

import core.FunctionMarker;

public interface OneArgFunction extends FunctionMarker {
    Object invoke(Object obj);
}
