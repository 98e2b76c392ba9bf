// Stand-in for the ad SDK's internal version value (the SDK can't be had): major, minor and patch, as
// ads.omsdk's session milestones and the ad bridge's version constraint hold it.
package versioning

data class Version(val major: Int, val minor: Int, val patch: Int)
