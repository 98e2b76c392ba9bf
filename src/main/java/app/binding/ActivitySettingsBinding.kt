package app.binding

/** The settings screen's frame (app/ui6/SettingsBindingInflater): the toolbar and the line under it, in [ToolbarLayoutBinding]. */
typealias ActivitySettingsBinding = ToolbarLayoutBinding
