/*
 * Wraps a category and tag picker set up for Twitch. The selector is built once from the search
 * binding, the lifecycle scope and the stream type, and the stream type also supplies the title,
 * hint and label strings. Callers read the chosen category back through selectedCategory and the
 * credentials through credentials.
 */
package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.TwitchCategory
import app.category.CategoryTagsController
import app.category.CategoryPalette
import app.category.CategoryOptions
import app.category.CategoryCopy
import app.ads.callbacks.CategoryList
import app.binding.CategorySearchBinding
import app.live.stream.Auth
import app.live.stream.TwitchUtils
import app.streaming.Transformer
import java.util.Locale
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The selector loads its list using the key "twitch_channel_info" and the stream type's kind, and
 * it runs its work on the IO dispatcher.
 */
@Suppress("UNCHECKED_CAST")
class TwitchCategorySelector(binding: CategorySearchBinding, lifecycleScope: LifecycleCoroutineScope, val streamType: StreamType, val authProvider: Function0<*>) {

    /**
     * The CategoryOptions flag is true only in CAMERA mode. Tags pass through
     * TwitchUtils.normalizeTags before use.
     */
    val selector = CategoryTagsController(binding, lifecycleScope, ServiceAdapter(this, 4), CategoryList(binding.root.context, "twitch_channel_info", streamType.kind, Transformer(9) as (Locale) -> List<String>, TwitchUtils::normalizeTags), CategoryCopy(streamType.titleRes, streamType.hintRes, streamType.labelRes, R.string.twitch_category_none_found, R.string.twitch_category_popular, null), CategoryPalette.TWITCH, CategoryOptions(4, streamType == StreamType.CAMERA, false), Dispatchers.IO)

    /** The Helix credentials the [authProvider] gives (client id, the user's token, the channel). */
    fun credentials(): Auth = authProvider.invoke() as Auth

    /**
     * Copies the id, name and image URL of the selector's current choice into a TwitchCategory.
     * Returns null when nothing is selected.
     */
    fun selectedCategory(): TwitchCategory? {
        val j = selector.selectedCategory
        return if (j != null) TwitchCategory(j.id, j.name, j.imageUrl) else null
    }
}
