/*
 * Declares no members, so implementing it only tags a type.
 */
package net.renvanix;

public interface FlowControlMarker {
}
