package app.callbacks2

/** A row of the video tools menu: a group title ([Group2]) or a tool ([ToolItem]). */
interface EditorTool
