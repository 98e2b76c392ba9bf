// Stand-in for a media library's loadable source (media3-like, under another name): its loader's error check and
// the fatal error it keeps (app.live.dialog2.MultiCallback rethrows it).
package media

import loading.LoadErrorThrower

class LoadableSource(@JvmField val loader: LoadErrorThrower) {
    @JvmField
    var fatalError: Throwable? = null
}
