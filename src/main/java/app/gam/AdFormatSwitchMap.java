/*
 * Declares an empty abstract class with no members or behavior.
 */
package app.gam;

public abstract class AdFormatSwitchMap {
}
