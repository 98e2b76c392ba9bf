/*
 * Empty marker interface taken by VideoAdInternal's constructors.
 */
package app.dispatch6;

public interface VideoAdMarker {
}
