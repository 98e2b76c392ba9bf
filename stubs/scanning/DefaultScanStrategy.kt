// Stand-in for the ad SDK's default scan strategy of its broken-creative detector (under a compiled package; no
// member is called).
package scanning

object DefaultScanStrategy
