package ef

/**
 * One blurred region of the video editor; [strength] is its blur amount, 0..0.5 (shown doubled as
 * a percentage).
 */
class BlurRegion {
    var strength: Float = 0.25f
}
