// Stand-in for Compose UI's layout coordinates under the app's merged name (a library internal).
package layout;

public interface Coordinates {
}
