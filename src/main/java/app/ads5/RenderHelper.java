/*
 * Declares an empty final class with no members of its own.
 */
package app.ads5;

public final class RenderHelper {
}
