/*
 * Shows every tool as tiles grouped by MediaType2, inside a scrolling column under a header. A
 * customize row sits at the bottom of the list. The view tree is built once in init. Each tool's
 * tile is kept in toolViews, so refresh can update the same views in place instead of rebuilding
 * them. A tap on a tile sends the tool and the tile's view to nav.handleTool. A long press goes to
 * ChatLongClickListener with kind 4. refresh reads the quick pins once per call, then updates
 * every tile and shows the pin icon only on pinned tools.
 */
package app.dashboard

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import app.async.ChatLongClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.LiveBannerListener

class ToolsPanel(nav: LiveBannerListener) : Panel(nav) {
    val root: LinearLayout

    /**
     * A LinkedHashMap keeps tiles in the order they were built, so refresh visits them group by
     * group.
     */
    val toolViews = LinkedHashMap<ChatActionRequest, DashTile>()

    init {
        val kit = nav.factory
        val col = kit.createPaddedColumn(8)
        col.addView(kit.createHeader(nav.getString(R.string.dash_tools), ServiceActionFunction(nav, 17), ServiceActionFunction(nav, 18)), DashViewFactory.fullWidthParams())
        val panelCol = kit.createPaddedColumn(8)
        // Groups appear in enum declaration order. The when lists every entry, so adding a
        // MediaType2 value needs a matching label here.
        for (group in MediaType2.entries) {
            panelCol.addView(kit.createSectionLabel(nav.getString(when (group) {
                MediaType2.AUDIO -> R.string.dash_group_audio
                MediaType2.PICTURE -> R.string.dash_group_picture
                MediaType2.INTERACT -> R.string.dash_group_interact
                MediaType2.LIVE -> R.string.dash_group_live
            })))
            val tiles = group.tools.map { tool ->
                val tile = DashboardUi.createToolTile(kit, nav, tool)
                val cell = tile.root
                toolViews[tool] = tile
                cell.setOnClickListener { nav.handleTool(tool, tile.root) }
                cell.setOnLongClickListener(ChatLongClickListener(4, nav, tool))
                cell
            }
            // Each group's tiles are laid out four per row.
            panelCol.addView(kit.createTileGrid(4, ArrayList<View>(tiles)), DashViewFactory.fullWidthParams())
        }
        panelCol.addView(kit.createSettingRow(R.drawable.ic_dash_edit, nav.getString(R.string.dash_customize), ServiceActionFunction(nav, 19)).apply {
            layoutParams = DashViewFactory.fullWidthParams().apply { topMargin = kit.dpToPx(4) }
        })
        val scroll = ScrollView(kit.context)
        scroll.isVerticalScrollBarEnabled = false
        scroll.addView(panelCol)
        // A height of 0 with weight 1 lets the scroll area fill the space left under the header.
        col.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f))
        root = col
    }

    override fun consumesBack() = true

    override fun refresh(data: DashData) {
        // The pins are fetched once per refresh, not once per tile.
        val pinned = nav.services.getQuickPins()
        toolViews.forEach { (tool, tile) ->
            DashboardUi.updateTile(nav, tool, tile, data)
            tile.pinIcon.visibility = if (pinned.contains(tool)) View.VISIBLE else View.GONE
        }
    }

    override val view get() = root
}
