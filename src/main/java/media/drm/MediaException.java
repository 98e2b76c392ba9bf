/*
 * Abstract checked exception with no members of its own.
 */
package media.drm;

public abstract class MediaException extends Exception {}
