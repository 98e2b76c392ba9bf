// Stand-in for Compose UI's internal pointer event under the app's merged name (a library internal).
package events;

public class PointerEvent {
}
