package app.async

/** The actions of a Facebook feed row's sheet (FacebookTabFragment.showMediaSheet). */
enum class SheetAction {
    OPEN,
    COPY,
    SHARE,
}
