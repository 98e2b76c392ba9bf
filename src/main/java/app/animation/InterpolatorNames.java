/*
 * Lists four interpolator name strings in one public static array.
 */
package app.animation;

public abstract class InterpolatorNames {
    public static final String[] interpolatorNames = {"standard", "accelerate", "decelerate", "linear"};
}
