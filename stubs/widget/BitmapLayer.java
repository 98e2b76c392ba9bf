// Stand-in for an SDK callback type under a compiled package (an SDK internal no registry serves) that
// app.adapters2.TaggedCallback implements; it declares nothing the callback overrides.
package widget;

public interface BitmapLayer {
}
