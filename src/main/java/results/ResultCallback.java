/*
 * A single-method callback that receives one untyped result object.
 */
package results;

public interface ResultCallback {
    void onResult(Object result);
}
