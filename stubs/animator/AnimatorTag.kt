// Stand-in for an ad SDK's animator log tag (an ad service that can't be had).
package animator

class AnimatorTag(val name: String)
