// Stand-in for an ad SDK's event callback (no registry serves the SDK) that app.icons.AdEventBase tells of
// a resolved click.
package fullscreenAllowed

import ui.action.AdEventType

interface LiveStreamRepository {
    fun link(type: AdEventType, payload: Any?)
}
