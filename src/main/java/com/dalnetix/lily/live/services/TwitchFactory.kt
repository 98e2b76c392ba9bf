/*
 * Builds or runs TwitchService pieces chosen by type. Type 0 makes a game category selector whose
 * loader is a type 2 factory, 1 makes a chat session manager, 2 loads game categories, and any
 * other type commits the metadata editor and starts a sync.
 */
package com.dalnetix.lily.live.services

import androidx.lifecycle.lifecycleScope
import app.live.stream.ChatSessionManager
import kotlinx.coroutines.launch
import ads.animation.TwitchCategorySync

class TwitchFactory(
    private val service: TwitchService,
    private val type: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val binding = service.getBinding()
                TwitchCategorySelector(
                    binding.twitchMeta,
                    service.lifecycleScope,
                    StreamType.GAME,
                    TwitchFactory(service, 2)
                )
            }

            1 -> {
                val repository = service.getChatRepository()
                val scope = service.lifecycleScope
                ChatSessionManager(repository, scope, ServiceAdapter(service, 5))
            }

            2 -> {
                service.loadGameCategories()
            }

            else -> {
                // The keyboard and editor close before the inputs are read.
                service.hideKeyboard()
                service.closeMetaEditor()
                val title = service.getBinding().titleInput.text.toString()
                val category = service.getStreamInfoEditor().currentCategory()
                val editor = service.getStreamInfoEditor()
                // Adding the pending input first makes text still in the field count among
                // selectedTags.
                editor.tagEditor.addTagFromInput()
                val tags = editor.tagEditor.selectedTags
                val streamInfo = service.getStreamInfoEditor()
                // The category is passed only when its id is not empty, otherwise null.
                streamInfo.tagEditor.tagListener.onTagsChanged(
                    streamInfo.tagEditor.selectedTags,
                    streamInfo.tagEditor.selectedCategory?.takeIf { it.isIdEmpty().not() }
                )
                val scope = service.lifecycleScope
                // Launched in the service's lifecycle scope, so the sync is cancelled with it.
                scope.launch(block = TwitchCategorySync(service, title, category, tags, null, 7))
                Unit
            }
        }
    }
}
