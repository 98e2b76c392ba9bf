/*
 * Wraps a LanguageTag whose value must be a Locale, and hashes and prints it by the same tag.
 */
package locale

import localization.LanguageTag

import java.util.Locale

/**
 * Compares wrapped locales by their language tag.
 */
data class LocaleWrapper(val holder: LanguageTag) {
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is LocaleWrapper) {
            return false
        }

        if (this === other) {
            return true
        }

        // Two distinct Locale objects with matching tags compare equal.
        return (holder.value as Locale).toLanguageTag() == (other.holder.value as Locale).toLanguageTag()
    }

    /**
     * Hashing the same tag string keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return (holder.value as Locale).toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return (holder.value as Locale).toLanguageTag()
    }
}
