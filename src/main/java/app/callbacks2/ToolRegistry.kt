/*
 * Holds the list of editing tools, each with its id, label string and icon, and looks a tool up by
 * id.
 */
package app.callbacks2

import com.dalnetix.lily.live.R

/** All editing tools. */
object ToolRegistry {

    val TOOLS = listOf(
        Tool("trim", R.string.tool_trim, R.drawable.ic_tool_trim),
        Tool("cut", R.string.tool_cut, R.drawable.ic_tool_cut),
        Tool("speed", R.string.tool_speed, R.drawable.ic_tool_speed),
        Tool("rotate", R.string.tool_rotate, R.drawable.ic_tool_rotate),
        Tool("flip", R.string.tool_flip, R.drawable.ic_tool_flip),
        Tool("crop", R.string.tool_crop, R.drawable.ic_tool_crop),
        Tool("filter", R.string.tool_filter, R.drawable.ic_tool_filter),
        Tool("brightness", R.string.tool_brightness, R.drawable.ic_tool_brightness),
        Tool("contrast", R.string.tool_contrast, R.drawable.ic_tool_contrast),
        Tool("saturation", R.string.tool_saturation, R.drawable.ic_tool_saturation),
        Tool("blur", R.string.tool_blur, R.drawable.ic_tool_blur),
        Tool("text", R.string.tool_text, R.drawable.ic_tool_text),
        Tool("sticker", R.string.tool_sticker, R.drawable.ic_tool_sticker),
        Tool("qr", R.string.tool_qr, R.drawable.ic_ui_qr),
        Tool("logo", R.string.tool_logo, R.drawable.ic_tool_logo),
        Tool("sound", R.string.tool_sound, R.drawable.ic_tool_sound),
        Tool("music", R.string.tool_music, R.drawable.ic_tool_music),
        Tool("voice", R.string.tool_voice, R.drawable.ic_tool_voice),
        Tool("compress", R.string.tool_compress, R.drawable.ic_tool_compress),
    )

    /**
     * A linear scan returns the first tool with that id, or null when none matches; ToolMenu drops
     * null results, so an id in its groups with no entry here never shows. Each of the 19 ids in
     * ToolMenu.TOOL_GROUPS has an entry in TOOLS.
     */
    fun findTool(id: String): Tool? = TOOLS.find { it.id == id }
}
