/*
 * Stand-in for the HMS task library's success listener (obfuscated as ye.OnSuccessListener).
 */
package ye;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
