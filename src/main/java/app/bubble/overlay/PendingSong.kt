package app.bubble.overlay

import android.graphics.Bitmap

/**
 * A request, kept in OverlayController.pending under its key, for the next frame of the game
 * capture: [onFrame] gets that frame (null when none could be read).
 */
class PendingSong(val onFrame: (Bitmap?) -> Unit)
