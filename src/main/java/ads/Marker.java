/*
 * An empty interface that declares no methods, fields or constants.
 */
package ads;

public interface Marker {}
