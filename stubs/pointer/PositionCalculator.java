// Stand-in for compose-ui's pointer position calculator (its AndroidComposeView, PositionCalculator and packed Offset
// are internal to the library): maps a packed screen position to the view's local one (w, screenToLocal under its
// compiled name). The merged pointer producer role of app.dispatch5.TaggedDispatcher takes one; nothing makes one.
package pointer;

public interface PositionCalculator {
    long w(long positionOnScreen);
}
