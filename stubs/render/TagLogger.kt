// Stand-in for an ad SDK's tagged logger (the SDK can't be had): the tag its lines go under.
package render

class TagLogger(@JvmField val tag: String)
