// Stand-in for an ad SDK's ad controller, whose own class no registry serves: only the type app.core.SharedHolder
// keeps; no ad is loaded here.
package app.core;

public class AdController {
}
