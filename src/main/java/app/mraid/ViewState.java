/*
 * View states; MraidViewCallback moves a view from LOADING to DEFAULT.
 */
package app.mraid;

public enum ViewState {
    LOADING,
    DEFAULT,
    RESIZED,
    EXPANDED,
    HIDDEN
}
