/*
 * Builds the page for editing pins. The constructor may pin an incoming target and save the list,
 * then lays out a header, two hinted tile areas and a Done button. The tile grids stay empty until
 * the first refresh(data) supplies a DashData. After that, refresh() can be called again to
 * rebuild both grids from items. Pinned tiles and the remaining tiles from ChatActionRequest.all
 * get different click listeners, and selected marks one pinned slot.
 */
package app.dashboard

import app.discover2.SwitchClickListener
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.ui.MultiClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.LiveBannerListener

/**
 * The customize panel's pin/unpin page: pinned tiles up top, the tiles that are not pinned below.
 */
class PinnedTilesPage(
    nav: LiveBannerListener,
    target: ChatActionRequest?,
) : Panel(nav) {
    private val ui = nav.factory
    val enabled = true
    val pinnedContainer: LinearLayout = ui.createPaddedColumn()
    val availableContainer: LinearLayout = ui.createPaddedColumn()
    /**
     * Read once at construction and changed only through this var; SwitchCallback kind 2 saves
     * whatever it holds.
     */
    var items: List<ChatActionRequest> = nav.services.getQuickPins()
    /**
     * Index into items of the outlined slot; it stays 0 when no target is given.
     */
    var selected = 0
    /**
     * Null until the first refresh(data); refresh() does nothing while it is null.
     */
    var callback: DashData? = null
    val root: LinearLayout

    init {
        // A target that is not pinned yet gets pinned at slot 3; either way its slot is highlighted.
        if (target != null && target !in items) {
            // The moved list is written through setQuickPins at once, before any tile is drawn.
            items = PinOrder.movePin(items, 3, target)
            nav.services.setQuickPins(items)
            selected = 3
        } else if (target != null) {
            // Here target is already in items, so indexOf cannot return -1.
            selected = items.indexOf(target)
        }
        root = ui.createPaddedColumn(8).apply {
            addView(
                ui.createHeader(nav.getString(R.string.dash_customize_title), ServiceActionFunction(nav, 2), ServiceActionFunction(nav, 3)),
                DashViewFactory.fullWidthParams(),
            )
            addView(hint(nav.getString(R.string.dash_pinned_hint)))
            addView(pinnedContainer, DashViewFactory.fullWidthParams())
            addView(hint(nav.getString(R.string.dash_tap_to_place)))
            val scroll = ScrollView(ui.context).apply {
                isVerticalScrollBarEnabled = false
                addView(availableContainer)
            }
            // Height 0 with weight 1 lets the scroll area take the space left between the hints
            // and the Done button, so only the unpinned tiles scroll.
            addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            val done = ui.createButton(
                nav.getString(R.string.dash_done),
                ButtonStyle.PRIMARY,
                0,
                ServiceActionFunction(nav, 4),
            )
            addView(done, DashViewFactory.fullWidthParams())
        }
    }

    override fun refresh(data: DashData) {
        // Only the first state is kept; later refreshes neither replace it nor rebuild the grids.
        if (this.callback == null) {
            this.callback = data
            refresh()
        }
    }

    fun isEnabled(): Boolean = enabled

    override val view: View get() = root

    /** A grey line of help above a grid. */
    private fun hint(text: String) = ui.createTextView(11.5f, 0xFF7D7286.toInt(), maxLines = 3).apply { this.text = text }

    fun refresh() {
        val cb = callback ?: return
        // Both containers are cleared first, so repeated calls replace the grids instead of
        // stacking them.
        pinnedContainer.removeAllViews()
        availableContainer.removeAllViews()

        val pinnedViews = items.mapIndexed { index, tile ->
            val cell = DashboardUi.createToolTile(ui, nav, tile)
            val view = cell.root
            DashboardUi.updateTile(nav, tile, cell, cb)
            // The selected slot gets an orange outline.
            view.foreground = if (index == selected) ui.createRoundedDrawable(0, 12, -38400, 2) else null
            // Each pinned tile's listener carries its index in items, the same index compared
            // against selected.
            view.setOnClickListener(MultiClickListener(this, index, 5))
            view
        }
        pinnedContainer.addView(ui.createTileGrid(4, ArrayList(pinnedViews)), DashViewFactory.fullWidthParams())

        // Tiles keep the order of ChatActionRequest.all; with nothing pinned every tile is listed
        // here, and with everything pinned this grid is empty.
        val available = ChatActionRequest.all.filter { it !in items }
        availableContainer.addView(
            ui.createTileGrid(4, ArrayList(available.map { tile ->
                val cell = DashboardUi.createToolTile(ui, nav, tile)
                val view = cell.root
                DashboardUi.updateTile(nav, tile, cell, cb)
                view.setOnClickListener(SwitchClickListener(9, this, tile))
                view
            })),
            DashViewFactory.fullWidthParams(),
        )
    }
}
