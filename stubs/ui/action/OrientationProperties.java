// Stand-in for an ad SDK's dismissal reason (orientation properties, under the compiled name the first commit gives
// it), whose own class no registry serves: only the type app.melvibex.AdViewCallbacks.dismissWithReason takes.
package ui.action;

public class OrientationProperties {
}
