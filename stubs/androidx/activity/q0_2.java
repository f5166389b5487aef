// Stand-in for a predicate of androidx.activity, not served here: true for a null element, which a
// filter then drops.
package androidx.activity;

import functions.OneArgFunction;

public final class q0_2 implements OneArgFunction {
    public Object f(Object obj) {
        return obj == null;
    }

    @Override
    public Object invoke(Object obj) {
        return f(obj);
    }
}
