package lorveno;

/**
 * Marker interface with no members.
 */
public interface AdComponent {
}
