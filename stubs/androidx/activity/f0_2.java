// Stand-in for a supplier of androidx.activity, not served here: a() gives its value.
package androidx.activity;

public interface f0_2 {
    Object a();
}
