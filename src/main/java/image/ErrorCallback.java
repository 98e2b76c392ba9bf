/*
 * Single-method callback that receives an Exception describing an error.
 */
package image;

public interface ErrorCallback {
    void onError(Exception exception);
}
