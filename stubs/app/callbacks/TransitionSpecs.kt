// Stand-ins for Compose animation's enter/exit specs that its TransitionData holds (internal to
// compose-animation): a fade and a size change, with no member read here.
package app.callbacks

class FadeSpec

class SizeChangeSpec
