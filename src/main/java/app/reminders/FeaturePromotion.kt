/*
 * Pairs a promotion id with Int resource ids for its texts and images.
 */
package app.reminders

data class FeaturePromotion(
    val id: String,
    val titleRes: Int,
    val bodyRes: Int,
    val stepsRes: Int,
    val bannerRes: Int,
    val entryIconRes: Int,
)
