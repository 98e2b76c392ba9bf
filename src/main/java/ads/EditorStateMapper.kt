/*
 * Applies one float chosen at construction: kinds 0 to 2 copy a ShortsEditSpec with one volume
 * replaced, kind 3 copies an OverlayItem with a new scale, and any other kind returns whether an
 * Int argument is at least value.
 */
package ads

import app.callbacks2.OverlayItem

class EditorStateMapper(
    private val value: Float,
    private val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any =
      when (kind) {
        0 -> {
          (p1 as ShortsEditSpec).copy(voiceVolume = value)
        }
        1 -> {
          (p1 as ShortsEditSpec).copy(originalVolume = value)
        }
        2 -> {
          (p1 as ShortsEditSpec).copy(musicVolume = value)
        }
        3 -> {
          (p1 as OverlayItem).copy(scale = value)
        }
        else -> {
          (p1 as Int) >= value
        }
      }
}
