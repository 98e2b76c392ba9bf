// Stand-in for an ad SDK's event types (no registry serves the SDK): the one app.icons.AdEventBase sends.
package ui.action

enum class AdEventType {
    OnClickResolved
}
