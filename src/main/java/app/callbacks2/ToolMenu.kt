/*
 * Builds the editor's tool grid: populateTools walks TOOL_GROUPS in order, drops hidden ids and
 * ids ToolRegistry does not know, and fills a four-column grid with a full-width title for each
 * group, followed by its tool cells. TOOL_ICONS supplies the cell icons that RowAdapter prefers
 * over each tool's own.
 */
package app.callbacks2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.R

/**
 * Tool groups: group title + tool cells. Tools whose ids are in hiddenIds are left out.
 */
object ToolMenu {

    /**
     * Group order and the id order within each group set the on-screen order; the order of TOOLS
     * in ToolRegistry plays no part.
     */
    val TOOL_GROUPS = listOf(
        R.string.tools_group_audio to listOf("music", "sound", "voice", "compress"),
        R.string.tools_group_arrange to listOf("trim", "cut", "speed", "rotate", "flip", "crop", "blur"),
        R.string.tools_group_overlay to listOf("text", "sticker", "qr", "logo", "filter"),
        R.string.tools_group_adjust to listOf("brightness", "contrast", "saturation"),
    )

    val TOOL_ICONS = mapOf(
        "music" to R.drawable.ic_ui_music,
        "sound" to R.drawable.ic_ui_vol,
        "voice" to R.drawable.ic_ui_voice,
        "compress" to R.drawable.ic_ui_compress,
        "trim" to R.drawable.ic_ui_cut,
        "cut" to R.drawable.ic_ui_split,
        "speed" to R.drawable.ic_ui_speed,
        "rotate" to R.drawable.ic_ui_rotate,
        "flip" to R.drawable.ic_ui_flip,
        "crop" to R.drawable.ic_ui_crop,
        "blur" to R.drawable.ic_ui_blur,
        "text" to R.drawable.ic_ui_text,
        "sticker" to R.drawable.ic_ui_sticker,
        "qr" to R.drawable.ic_ui_qr,
        "logo" to R.drawable.ic_ui_logo,
        "filter" to R.drawable.ic_ui_filter,
        "brightness" to R.drawable.ic_ui_sun,
        "contrast" to R.drawable.ic_ui_contrast,
        "saturation" to R.drawable.ic_ui_drop,
    )

    fun populateTools(
        recycler: RecyclerView,
        hiddenIds: Set<String>,
        onClick: (Any?) -> Any?,
    ) {
        val entries = ArrayList<Any>()
        for ((labelRes, toolIds) in TOOL_GROUPS) {
            val visibleIds = toolIds.filter { it !in hiddenIds }
            val groupTools = visibleIds
                .mapNotNull { ToolRegistry.findTool(it) }
            // A group whose tools are all hidden gets no title either: hiding music, sound, voice
            // and compress removes the whole audio group.
            if (groupTools.isEmpty()) continue
            entries.add(Group2(labelRes))
            groupTools.forEach { entries.add(ToolItem(it)) }
        }

        // With 4 columns, the arrange group's 7 tools take one title row, then a row of 4 and a
        // row of 3.
        val layoutManager = GridLayoutManager(recycler.context, 4)
        // A group title spans the whole row of 4; the lookup reads the same entries list, so it
        // must not be changed after this point or spans will not line up with positions.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (entries[position] is Group2) 4 else 1
        }
        recycler.layoutManager = layoutManager
        // The tool-mode constructor is used, so entries becomes the adapter's list and onClick
        // runs on each tool tap.
        recycler.adapter = RowAdapter(entries, onClick)
    }
}
