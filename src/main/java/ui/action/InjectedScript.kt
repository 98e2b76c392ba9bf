package ui.action

/** A script added to a web view at document start: its source, where it runs, and whether only the page's origin gets it. */
data class InjectedScript(
    val source: String,
    val location: ScriptLocation,
    val originScoped: Boolean,
)
