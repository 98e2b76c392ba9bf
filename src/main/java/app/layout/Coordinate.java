package app.layout;

/** A length or position of a layer: in em ({@link EmUnit}), a fraction of the frame ({@link PercentUnit}) or the whole frame ({@link FullCoordinate}). */
public interface Coordinate {
}
