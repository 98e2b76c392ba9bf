/*
 * Declares no methods, so implementing it only marks a type.
 */
package app.preferences.ui;

public interface Marker {

}
