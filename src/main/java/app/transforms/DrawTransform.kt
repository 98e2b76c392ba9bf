package app.transforms

/** The transform of a draw context (app.ads.callbacks.ScriptInjector, kind 23, makes it as kind 21 over itself). */
class DrawTransform(@JvmField val drawContext: Any?, @JvmField val kind: Int)
