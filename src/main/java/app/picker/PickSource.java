/*
 * Enumerates GALLERY, CAMERA and BOTH, with ordinals 0, 1 and 2 in that order.
 */
package app.picker;

public enum PickSource {
    GALLERY,
    CAMERA,
    BOTH
}
