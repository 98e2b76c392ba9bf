package app.tabbar

/** Listener type of the folding tab bar's main button; the bar keeps none. */
interface OnMainButtonClickListener
