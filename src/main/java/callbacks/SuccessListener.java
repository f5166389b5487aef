/*
 * Callback for one untyped result. CallbackAdapter implements it to forward update info.
 */
package callbacks;

public interface SuccessListener {
    void onSuccess(Object result);
}
