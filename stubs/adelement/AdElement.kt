// Stand-in for an ad SDK's banner element (an ad service that can't be had): its animation settings.
package adelement

interface AdElement {
    val animationParams: AnimationParams
    val animateOnShow: Boolean
}

interface AnimationParams {
    val elementName: String
    val keyValues: Map<String, Any?>
}
