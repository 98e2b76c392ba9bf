package app.discover;

/**
 * Empty interface with no members, so implementers gain only the type.
 */
public interface Marker {
}
