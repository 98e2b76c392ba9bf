// Stand-in for Compose text's Android paragraph under the app's merged name (internal to compose-ui-text): the text
// layout it drew its lines with (a textlayout.LineLayout).
package paragraphs

class AnimationStartAction(@JvmField val textLayout: Any?)
