package app.live.overlay

import app.layout.ComponentLoader
import app.layout.Composer
import app.layout.FontCache

/**
 * The font catalog and the font cache together with mutable loading state.
 */
class FontCatalogState(
  val catalog: ComponentLoader,
  val fonts: FontCache
) {
  var currentFont: Composer? = null
  /**
   * Null until a font is first used; loadedAtMs starts at zero.
   */
  var lastUsedMs: Long? = null
  var loadedAtMs: Long = 0L
}
