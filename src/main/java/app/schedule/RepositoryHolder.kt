package app.schedule

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.callbacks.CategoryList
import app.binding.AdvancedPanelBinding
import app.category.LiveCategory
import app.live.stream.TwitchAuthManager
import app.live.stream.TwitchUtils
import app.streaming.Transformer
import app.ui.setOnClick
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.TwitchCategory
import com.dalnetix.lily.live.services.StreamType
import com.dalnetix.lily.live.services.TwitchCategorySelector
import java.util.Locale

/** UI binding and state holder for the advanced schedule form. */
class RepositoryHolder(
    val binding: AdvancedPanelBinding,
    val lifecycleOwner: LifecycleOwner,
    val repository: TwitchAuthManager,
    val onEligibilityChanged: () -> Any?,
    val onMissingScope: () -> Any?
) {
    var category: TwitchCategory? = null
    var tagsLoader: TwitchCategorySelector? = null
    /**
     * Default of 120 minutes, two hours.
     */
    var durationMinutes = 120
    var eligible: Boolean? = null
    var pending = false

    init {
        val ctx = binding.root.context
        // zip pairs the four buttons with durationOptions by position and drops any extra on
        // either side.
        val options = listOf(
            binding.segDuration1,
            binding.segDuration2,
            binding.segDuration3,
            binding.segDuration4
        ).zip(durationOptions)
        // Integer division gives whole hours only, so 90 minutes would be labelled 1.
        options.forEach { (btn, value) ->
            btn.text = ctx.getString(R.string.sched_multi_tw_hours, value / 60)
            btn.setOnClick { selectDuration(value) }
        }
        // Marks the button for the default value. If 120 is not in durationOptions, no button
        // appears selected.
        selectDuration(durationMinutes)
    }

    fun selectDuration(minutes: Int) {
        durationMinutes = minutes
        listOf(
            binding.segDuration1,
            binding.segDuration2,
            binding.segDuration3,
            binding.segDuration4
        ).zip(durationOptions).forEach { (btn, value) -> btn.isSelected = value == minutes }
    }

    fun setCategoryKind(liveMode: Int) {
        // The loader is built only once, so later calls with a different liveMode keep the first
        // stream type.
        if (tagsLoader == null) {
            // Only liveMode 2 maps to GAME. Every other value maps to CAMERA.
            val type = if (liveMode == 2) StreamType.GAME else StreamType.CAMERA
            // A tag selection is saved only when a category has already been set.
            category?.let { cat ->
                CategoryList(
                    binding.root.context,
                    "twitch_channel_info",
                    type.kind,
                    Transformer(),
                    TwitchUtils::validTags
                ).run {
                    saveTagSelection(
                        loadTags(Locale.getDefault()),
                        LiveCategory(cat.id, cat.name, cat.boxArtUrl)
                    )
                }
            }
            tagsLoader = TwitchCategorySelector(
                binding = binding.twitchMeta,
                owner = lifecycleOwner.lifecycleScope,
                streamType = type,
                onSelected = {}
            ).also { it.selector.load() }
        }
        // Runs on every call, even when the loader already exists.
        binding.twitchMeta.layoutTagsSection.visibility = View.GONE
    }
}
