package app.dispatch3

import android.content.Context

/**
 * The saved-videos file repository (kind 2, as the DI graph builds it for FileViewModel): it holds
 * the application context that the video listings, deletes and renames read their files through.
 */
class MediaAdapterFactory(
    @JvmField val context: Context,
    @JvmField val kind: Int,
)
