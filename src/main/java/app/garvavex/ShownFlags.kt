package app.garvavex

/** Reading and marking whether a one-time overlay was already shown. */
class ShownFlags(val isShown: PrefsReader, val markShown: PrefsReader)
