package app.live.overlay

import android.view.View

/** A managed overlay window: root container and its inner content. */
class ViewEntry(
  val root: View,
  val content: View,
  val shown: Boolean
)
