/*
 * An abstract class with no members, so it holds no state and no behaviour.
 */
package app.audio;

public abstract class OrientationSwitchMap {
}
