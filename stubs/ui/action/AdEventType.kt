// Stand-in for an ad SDK's event types (no registry serves the SDK): the ones app.icons.AdEventBase and app.callback.CallbackAdapter send.
package ui.action

enum class AdEventType {
    OnClickResolved,
    OnComplete
}
