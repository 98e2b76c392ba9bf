// Stand-in for an ad SDK's element animator (an ad service that can't be had): plays nothing.
package ads.animation

import animator.AnimatorTag
import keyvalues.KeyValues

class AdAnimator(val tag: AnimatorTag, val keyValues: KeyValues, val spec: ElementAnimationSpec)
