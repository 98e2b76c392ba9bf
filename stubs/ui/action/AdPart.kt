// Stand-in for an ad SDK's ad part (no registry serves the SDK): the named part app.icons.MethodAdEvent reports its
// ad type from.
package ui.action

class AdPart(@JvmField val name: String)
