package app.layout

/**
 * The condition a layer shows under ("if" in a spec); [wire] is its JSON name. The code names no
 * condition, so none is listed yet and a spec's "if" is refused as unknown (BackdropUtils.parseSpec).
 */
enum class LayerCondition(val wire: String)
