/*
 * Marker interface with no members for editable items.
 */
package app.callbacks2;

public interface EditableItem {
}
