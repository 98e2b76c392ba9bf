/*
 * Empty interface; SuccessResult is one class that implements it.
 */
package app.discover;

public interface TopResult {
}
