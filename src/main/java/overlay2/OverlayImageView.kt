package overlay2

import android.content.Context
import android.widget.ImageView

/** The screen live's avatar window (services.AvatarLoadCallback kind 0): the avatar's picture, dragged by [OverlayDragListener]. */
class OverlayImageView(context: Context) : ImageView(context)
