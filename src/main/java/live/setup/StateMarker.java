/*
 * Declares no members, so implementing it adds only a type.
 */
package live.setup;

public interface StateMarker {
}
