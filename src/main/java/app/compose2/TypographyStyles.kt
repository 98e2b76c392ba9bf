/*
 * Holds the fifteen text styles of a theme as read-only fields, each copied from DefaultTypography
 * when an instance is built. Two instances compare by value. equals, hashCode and toString each
 * walk the same fields in the same order, from display through label sizes. A field added to the
 * class must be added to all three, or equal instances could hash differently.
 */
package app.compose2

import styles.ContentStyle
import tokens.DefaultTypography

/**
 * The text styles of the theme, each taken from [DefaultTypography].
 */
class TypographyStyles {
    /**
     * Each style is read once at construction and never reassigned, so later changes to
     * DefaultTypography do not reach an existing instance.
     */
    val displayLarge: ContentStyle = DefaultTypography.displayLarge
    val displayMedium: ContentStyle = DefaultTypography.displayMedium
    val displaySmall: ContentStyle = DefaultTypography.displaySmall
    val headlineLarge: ContentStyle = DefaultTypography.headlineLarge
    val headlineMedium: ContentStyle = DefaultTypography.headlineMedium
    val headlineSmall: ContentStyle = DefaultTypography.headlineSmall
    val titleLarge: ContentStyle = DefaultTypography.titleLarge
    val titleMedium: ContentStyle = DefaultTypography.titleMedium
    val titleSmall: ContentStyle = DefaultTypography.titleSmall
    val bodyLarge: ContentStyle = DefaultTypography.bodyLarge
    val bodyMedium: ContentStyle = DefaultTypography.bodyMedium
    val bodySmall: ContentStyle = DefaultTypography.bodySmall
    val labelLarge: ContentStyle = DefaultTypography.labelLarge
    val labelMedium: ContentStyle = DefaultTypography.labelMedium
    val labelSmall: ContentStyle = DefaultTypography.labelSmall

    /**
     * The identity check returns early for the same object, and the type check rejects null and
     * other classes. The remaining checks compare fields with `!=`, which delegates to
     * ContentStyle's equals, and stop at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypographyStyles) return false
        if (displayLarge != other.displayLarge) return false
        if (displayMedium != other.displayMedium) return false
        if (displaySmall != other.displaySmall) return false
        if (headlineLarge != other.headlineLarge) return false
        if (headlineMedium != other.headlineMedium) return false
        if (headlineSmall != other.headlineSmall) return false
        if (titleLarge != other.titleLarge) return false
        if (titleMedium != other.titleMedium) return false
        if (titleSmall != other.titleSmall) return false
        if (bodyLarge != other.bodyLarge) return false
        if (bodyMedium != other.bodyMedium) return false
        if (bodySmall != other.bodySmall) return false
        if (labelLarge != other.labelLarge) return false
        if (labelMedium != other.labelMedium) return false
        if (labelSmall != other.labelSmall) return false
        return true
    }

    /**
     * Folds the field hashes with the usual multiply-by-31 scheme, in the same order as equals, so
     * equal instances get equal hashes. For two fields with hashes 2 and 5, the result is 31 * 2 +
     * 5 = 67. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = displayLarge.hashCode()
        result = 31 * result + displayMedium.hashCode()
        result = 31 * result + displaySmall.hashCode()
        result = 31 * result + headlineLarge.hashCode()
        result = 31 * result + headlineMedium.hashCode()
        result = 31 * result + headlineSmall.hashCode()
        result = 31 * result + titleLarge.hashCode()
        result = 31 * result + titleMedium.hashCode()
        result = 31 * result + titleSmall.hashCode()
        result = 31 * result + bodyLarge.hashCode()
        result = 31 * result + bodyMedium.hashCode()
        result = 31 * result + bodySmall.hashCode()
        result = 31 * result + labelLarge.hashCode()
        result = 31 * result + labelMedium.hashCode()
        result = 31 * result + labelSmall.hashCode()
        return result
    }

    /**
     * Builds a "Typography(...)" text of name=value pairs, where each value comes from that
     * ContentStyle's own toString.
     */
    override fun toString(): String {
        return "Typography(displayLarge=" + displayLarge + ", displayMedium=" + displayMedium +
            ",displaySmall=" + displaySmall + ", headlineLarge=" + headlineLarge +
            ", headlineMedium=" + headlineMedium + ", headlineSmall=" + headlineSmall +
            ", titleLarge=" + titleLarge + ", titleMedium=" + titleMedium +
            ", titleSmall=" + titleSmall + ", bodyLarge=" + bodyLarge +
            ", bodyMedium=" + bodyMedium + ", bodySmall=" + bodySmall +
            ", labelLarge=" + labelLarge + ", labelMedium=" + labelMedium +
            ", labelSmall=" + labelSmall + ")"
    }
}
