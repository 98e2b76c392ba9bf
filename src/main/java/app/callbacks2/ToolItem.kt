/*
 * Wraps a Tool as an EditorTool entry with its own toString output.
 */
package app.callbacks2

data class ToolItem(val tool: Tool) : EditorTool {
    override fun toString(): String = "Tool(tool=" + tool + ")"
}
