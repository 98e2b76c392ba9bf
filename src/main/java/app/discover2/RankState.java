package app.discover2;

/**
 * Marker interface for rank states; it declares no methods.
 */
public interface RankState {
}
