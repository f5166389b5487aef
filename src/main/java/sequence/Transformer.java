/*
 * Applies one of two functions, chosen by kind.
 */
package sequence;

import androidx.activity.f0_2;

import functions.OneArgFunction;

import runtime.NullChecks;

public final class Transformer implements OneArgFunction {
    public final int kind;
    public final Object extra;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                f0_2 owner = (f0_2) extra;
                // The argument must be non-null but is otherwise ignored; the result comes from
                // calling owner.a().
                NullChecks.checkParameter(obj, "it");
                return owner.a();
            default:
                // Identity, not equals, decides: only the very object held in extra prints as
                // "(this Collection)", and null prints as "null".
                return obj == extra ? "(this Collection)" : String.valueOf(obj);
        }
    }

    public Transformer(int kind, Object obj) {
        this.kind = kind;
        this.extra = obj;
    }
}
