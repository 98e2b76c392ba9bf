package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.TwitchCategory
import kotlin.jvm.functions.Function0
import app.category.CategoryTagsController
import app.category.CategoryPalette
import app.category.CategoryOptions
import app.category.CategoryCopy
import app.ads.callbacks.CategoryList
import app.binding.CategorySearchBinding
import app.streaming.Transformer
import app.live.stream.DispatchingFunction
import app.live.stream.TwitchUtils

class TwitchCategorySelector(binding: CategorySearchBinding, scope: androidx.lifecycle.t_2, val mode: StreamType, val auth: Function0<Unit>) {

    /**
     * The CategoryOptions flag is true only in CAMERA mode. Tags pass through
     * TwitchUtils.validTags before use.
     */
    val selector = CategoryTagsController(binding, scope, ServiceAdapter(this, 4), CategoryList(binding.root.context, "twitch_channel_info", mode.kind, Transformer(9), DispatchingFunction(1, TwitchUtils, TwitchUtils::class.java, "validTags", "validTags(Ljava/util/List;)Ljava/util/List;", 0, 13)), CategoryCopy(mode.titleRes, mode.hintRes, mode.labelRes, R.string.twitch_category_none_found, R.string.twitch_category_popular, null), CategoryPalette.DEFAULT, CategoryOptions(4, mode == StreamType.CAMERA, false), p60.d_2.e)

    /**
     * Returns null when nothing is selected. Otherwise it copies the id, name and image URL into a
     * TwitchCategory.
     */
    fun selectedCategory(): TwitchCategory? {
        val j = selector.selected
        return if (j != null) TwitchCategory(j.id, j.name, j.imageUrl) else null
    }
}
