package ads

// Render settings for one clip; the output size defaults to portrait 1080x1920.
data class RenderSpec(
    val layout: FitMode,
    val panX: Float,
    val clipDurationUs: Long,
    val zoomAtUs: Long?,
    val showProgress: Boolean,
    val outWidth: Int = 1080,
    val outHeight: Int = 1920,
) {
    /**
     * The class name is printed as Spec.
     */
    override fun toString(): String =
        "Spec(layout=$layout, panX=$panX, clipDurationUs=$clipDurationUs, zoomAtUs=$zoomAtUs, " +
            "showProgress=$showProgress, outWidth=$outWidth, outHeight=$outHeight)"
}
