/*
 * Three ad formats, whose ordinals AdFormatSwitchMap maps to 1, 2 and 3.
 */
package app.mraid;

public enum AdFormat2 {
    Static,
    Video,
    Rewarded;
}
