package app.live.dialog

import impressions.ImpressionCallback

/**
 * A banner ad as the app holds it: the listener its impression is handed on to (through [SwitchingListener], the
 * ad's own impression callback).
 */
class BannerAdWrapper {
    var impressionListener: ImpressionCallback? = null
}
