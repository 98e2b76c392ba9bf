package app.live.ui

/**
 * One picture of the overlay image grid (com.dalnetix.lily.live.fragments.GridviewImageFragment):
 * the drawable a tap sends to the camera screen, and its caption.
 */
class ImageItem(@JvmField val drawableId: Int, val label: String)
