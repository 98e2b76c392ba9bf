/*
 * Abstract Unit2 implementation that adds nothing, leaving the abstract methods to subclasses.
 */
package media.drm;

public abstract class PlaceholderResult implements Unit2 {}
