package util.markers;

/**
 * Final, empty class; it cannot be subclassed and holds no state.
 */
public final class EmptyMarkerB {
}
