/*
 * One-method callback that receives an info object when an operation succeeds.
 */
package unnamed;

public interface SuccessCallback {
    void onSuccess(Object info);
}
