package ui.action

/** Where an injected script runs in the page: at document start, or once the DOM is loaded. */
enum class ScriptLocation {
    DOCUMENT_START,
    DOM_CONTENT_LOADED,
}
