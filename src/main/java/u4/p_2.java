package u4;

import functions.TwoArgFunction;

/** A two-argument function under its Kotlin name e; invoke hands on to it. */
public interface p_2 extends TwoArgFunction {
    Object e(Object p1, Object p2);

    @Override
    default Object invoke(Object obj, Object obj2) {
        return e(obj, obj2);
    }
}
