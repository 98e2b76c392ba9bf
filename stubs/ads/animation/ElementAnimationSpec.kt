// Stand-in for an ad SDK's element animation settings (an ad service that can't be had).
package ads.animation

import adelement.AnimationParams

class ElementAnimationSpec {
    var params: AnimationParams? = null
    var isInstantAnim = false
}
