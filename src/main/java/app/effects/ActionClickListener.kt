/*
 * Routes clicks from many unrelated views through one listener class, where `kind` picks a branch
 * and `first`/`second` are cast to the types that branch expects. Callers must pair each `kind`
 * with matching argument types, or the cast fails with a ClassCastException when the view is
 * clicked. Most branches hand the clicked item to a callback on its owning view or activity.
 * Others change state on that owner, such as the selected category, section, tags, filter or tool,
 * and then call its rebuild methods. Two branches remove an overlay view from a
 * `LiveStreamService`.
 */
package app.effects

import android.content.Context
import android.content.Intent
import android.view.TextureView
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.services.BroadcastUtils
import com.dalnetix.lily.live.services.LiveStreamService
import com.dalnetix.lily.live.services.RelativeLayoutMatcher
import com.dalnetix.lily.live.services.YoutubeTagEditor
import com.dalnetix.lily.live.services.AutoQualityAction
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.appodeal.ads.adapters.iab.unified.g_2
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.appodeal.ads.utils.Log
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.f_2
import app.scene.SceneSelectorView
import app.scene.ChatEvent
import app.scene.KitSceneBar
import app.garvavex.ChipRow
import app.garvavex.Chip2
import app.garvavex.LayoutEditorPanel
import app.garvavex.MoreSummaryPanel
import app.binding.OverlayBinding
import app.binding.StreamEditorBinding
import app.binding.ClickTarget
import app.callbacks2.RowAdapter
import app.callbacks2.ToolItem
import app.callbacks2.MainHandlerHolder
import app.callbacks2.OverlayItem
import app.callbacks2.Tool
import app.callbacks2.ToolRegistry
import app.callback.Callback2
import app.live.jobs.OverlayController
import app.live.jobs.LiveQualityChip
import app.live.jobs.LiveQualitySetting
import app.background.VideoFileItem
import app.analytics.Analytics
import app.filter.Filter
import app.dispatch.OpenChangedListener
import app.ui.DialogHost
import app.ui.FrameSelector
import app.frames.Section
import app.layout.CatalogEntry
import app.layout.ComponentInstance
import ads.Clip

/**
 * Fixed at construction. No types are checked until onClick runs, so a mismatched `first` or
 * `second` only fails when the view is clicked.
 */
class ActionClickListener(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            // The action runs before the dialog is dismissed, so if the action throws, the dialog
            // stays open.
            0 -> {
                (this.first as () -> Unit).invoke()
                (this.second as OverlayEditor).dialog.dismiss()
            }
            // `onSkin` is nullable, and while it is null the click does nothing.
            1 -> (this.first as ComponentStripView).onSkin?.invoke(this.second as CatalogEntry)
            2 -> {
                val v2 = this.first as EffectsPanelView
                val category = this.second as String
                // Clicking the category that is already selected does nothing, so the list is not
                // repopulated and `onCategory` is not fired again.
                if (v2.category != category) {
                    v2.category = category
                    v2.populateCategories()
                    // The hint is shown only for "celebrate" and hidden for every other category.
                    v2.hintView.visibility = if (category == "celebrate") View.VISIBLE else View.GONE
                    v2.onCategory?.invoke(category)
                }
            }
            3 -> (this.first as EffectsPanelView).onToggle?.invoke(this.second as CatalogEntry)
            // Only the instance's `uid` is passed, not the instance itself.
            4 -> (this.first as EffectsPanelView).onRemove?.invoke((this.second as ComponentInstance).uid)
            5 -> {
                (this.first as ShortsEditorActivity).selectTool(this.second as Clip)
            }
            6 -> {
                (this.first as () -> Unit).invoke()
                (this.second as DialogHost).dialog.dismiss()
            }
            7 -> {
                val groupSelector = this.first as FrameSelector
                groupSelector.activeGroup = this.second as Section
                groupSelector.rebuildGroupTabs()
                // A card stays visible when its key is null, when no group is active, or when
                // `key.section` is the same object as the active section. For example, with
                // section A active, a card keyed to section B is hidden and a card with a null key
                // is shown.
                for ((key, value1) in groupSelector.cards.entries) {
                    val active = groupSelector.activeGroup
                    val visible = (key == null || active == null || key.section === active)
                    value1.root.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
            8 -> {
                val root = (this.first as OverlayBinding).rootView as RelativeLayout
                // The view is removed from the host only while it is attached. The `overlays`
                // entry is removed in both cases.
                if (root.isAttachedToWindow) {
                    val host = (this.second as LiveStreamService).overlayHost()
                    host.removeView(root)
                }
                (this.second as LiveStreamService).overlays.removeAll(RelativeLayoutMatcher(this.first as OverlayBinding, 1))
            }
            // Same as kind 8, but the root is a LinearLayout and the entries are matched with
            // `OpenChangedListener(binding, 14)`.
            9 -> {
                val root2 = (this.first as OverlayBinding).rootView as LinearLayout
                if (root2.isAttachedToWindow) {
                    val host2 = (this.second as LiveStreamService).overlayHost()
                    host2.removeView(root2)
                }
                (this.second as LiveStreamService).overlays.removeAll(OpenChangedListener(this.first as OverlayBinding, 14))
            }
            10 -> {
                val c = this.first as BroadcastUtils
                val binding2 = this.second as ClickTarget
                // When `useCustom` is true but `customAction` is null, nothing happens and the
                // button is not clicked either.
                if (c.useCustom) {
                    c.customAction?.invoke()
                } else {
                    binding2.button.performClick()
                }
            }
            11 -> {
                val editor = this.first as YoutubeTagEditor
                val tag = this.second as String
                // Assigns a new collection without the tag. If the tag is absent, the tags stay
                // the same, but the counter still rises and the chips are re-rendered.
                editor.tags = editor.tags - tag
                editor.pillCounter = editor.pillCounter + 1
                editor.duplicateMessage = null
                editor.highlightedTag = null
                editor.renderTagChips()
            }
            12 -> {
                val controller = this.first as g_2
                val it: TextureView = this.second as TextureView
                Log.log("MediaView", "Video", "clicked")
                // The controller is stored in the static `u` before any other step.
                g_2.u = controller
                controller.g = true
                // The current position is used only when `d()` is true and `l` is playing.
                // Otherwise the position is 0, and a null `l` also gives 0.
                val seekPosition: Int = when {
                    controller.d() && controller.l?.isPlaying == true -> controller.l?.currentPosition ?: 0
                    else -> 0
                }
                // `f()` runs after the seek position has been captured and before the file path is
                // read.
                controller.f()
                // No activity is started when `b`, its `localUri` or the path is null.
                controller.b?.localUri?.path?.let { uri ->
                    val targetContext: Context = it.context
                    val targetView: Intent = Intent(targetContext, VideoPlayerActivity::class.java)
                    targetView.putExtra("com.appodeal.ads.fileUri", uri)
                    targetView.putExtra("com.appodeal.ads.seekTo", seekPosition)
                    targetView.addFlags(268435456)
                    targetContext.startActivity(targetView)
                }
            }
            13 -> {
                val s: FeedBackLinerLayout = this.first as FeedBackLinerLayout
                val it: RadioButton = this.second as RadioButton
                // Passes the clicked view along with the layout and the radio button.
                FeedBackLinerLayout.b(s, it, v)
            }
            14 -> {
                val logger = this.first as f_2
                val msg = this.second as String
                val handler = logger.b
                handler.a(msg)
            }
            15 -> (this.first as SceneSelectorView).onScene?.invoke(this.second as ChatEvent)
            16 -> (this.first as KitSceneBar).onKit?.invoke(this.second as String)
            17 -> (this.first as KitSceneBar).onScene?.invoke(this.second as ChatEvent)
            18 -> (this.first as ChipRow).onPick((this.second as Chip2).id)
            19 -> (this.first as LayoutEditorPanel).onSelect.invoke(this.second as String)
            20 ->
                (this.first as MoreSummaryPanel)
                    .setMoreExpanded(!((this.second as StreamEditorBinding).moreBody.visibility == View.VISIBLE))
            // `rows` is cast to a one-argument function and called with the item's tool.
            21 -> ((this.first as RowAdapter).rows as Function1<Any?, Any?>).invoke(
                (this.second as ToolItem).tool
            )
            22 -> (this.first as MainHandlerHolder).dispatch((this.second as OverlayItem).id)
            23 -> {
                val activity = this.first as VideoEditSimpleActivity
                val filter: Filter = this.second as Filter
                // The filter is stored first, so the tracking call and the three rebuilds that
                // follow all see the new selection.
                activity.selectedFilter = filter
                Analytics.track(activity, "filter_select", "filter" to filter.name)
                activity.rebuildPlayer()
                activity.refreshEffectChips()
                activity.rebuildToolPanel()
            }
            24 -> {
                (this.first as (TextView) -> Unit).invoke(this.second as TextView)
            }
            25 -> {
                val e = this.first as VideoEditSimpleActivity
                val f = this.second as Tool
                val toolId = f.id
                // Reselecting the current tool is ignored.
                if (toolId != e.currentTool) {
                    if (e.isPreviewActive()) {
                        e.stopPreview(true)
                    }
                    // Read before `setActiveTool`, so a change in preview mode caused by the new
                    // tool can be detected.
                    val wasFullPreview = e.isFullPreview()
                    e.setActiveTool(toolId)
                    // Preview mode changed with the tool, so the layout has to follow
                    if (e.isFullPreview() != wasFullPreview) {
                        e.relayoutPreview()
                        e.refreshControls()
                    }
                    val title = e.mBinding.toolTitle
                    val tool = ToolRegistry.find(toolId)
                    // Falls back to the `edit_video` title when the registry has no entry for the
                    // id.
                    title.text = tool?.let { e.getString(it.titleRes) } ?: e.getString(R.string.edit_video)
                    e.showToolPanel(false)
                }
            }
            26 -> {
                val c = this.first as OverlayController
                val g = this.second as AutoQualityAction

                // Kinds 26 and 27 run the same steps: hide the overlay, then invoke the action.
                c.hide()
                g.invoke()
            }
            27 -> {
                val c = this.first as OverlayController
                val g = this.second as AutoQualityAction

                c.hide()
                g.invoke()
            }
            28 -> {
                val i = this.first as LiveQualityChip
                val h = this.second as LiveQualitySetting

                // The setting is saved before the event is logged and before `updateChip`, so the
                // chip shows the saved setting.
                i.prefs.save(h)
                Analytics.track(
                    i.activity,
                    "live_quality_nudge",
                    "source" to "pre_live",
                    "action" to "undo",
                    "live_quality_mode" to h.mode.key
                )
                i.updateChip()
            }
            else -> {
                // Handles every kind outside 0 to 28, including negative values.
                val s: RowAdapter = this.first as RowAdapter
                val video: VideoFileItem = this.second as VideoFileItem
                (s.primary as Callback2).invoke(video)
            }
        }
    }
}
