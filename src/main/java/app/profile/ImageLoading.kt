package app.profile

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide

/** Loads the image at [url] through Glide, blocking: call it off the main thread. Null when it can't be loaded. */
internal fun Context.loadDrawableFromUrl(url: String): Drawable? =
    runCatching { Glide.with(this).asDrawable().load(url).submit().get() }.getOrNull()
