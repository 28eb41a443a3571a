/*
 * Stand-in for the HMS task library's failure listener (obfuscated as ye.OnFailureListener).
 */
package ye;

public interface OnFailureListener {
    void onFailure(Exception e);
}
