/*
 * Holds a fixed set of two ViewerMetric values and parses viewer counts that were written with
 * grouping separators.
 */
package app.live.summary;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public abstract class ViewerCountParser {
    public static final Set<ViewerMetric> METRICS = SetsKt.setOf(new ViewerMetric[]{ViewerMetric.PEAK_VIEWERS, ViewerMetric.CHAT_MESSAGES});

    // Accepts digits with ',', '.' or ' ' separators and returns the digits as a number.
    public static Long parseViewerCount(String str) {
        // Null input and whitespace-only input both end up empty, and both return null.
        String trimmed = str != null ? StringsKt.trim(str).toString() : null;
        String text = trimmed == null ? "" : trimmed;
        if (text.length() != 0) {
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                // Any other character, such as a minus sign or a letter, rejects the whole string,
                // not just that character.
                if (!Character.isDigit(ch) && ch != ',' && ch != '.' && ch != ' ') {
                    return null;
                }
            }
            StringBuilder sb = new StringBuilder();
            int length = text.length();
            for (int i = 0; i < length; i++) {
                char ch = text.charAt(i);
                if (Character.isDigit(ch)) {
                    sb.append(ch);
                }
            }
            // Separators are dropped rather than read as decimal points, so "1.234,5" becomes
            // 12345. A string of separators only, such as "., ", leaves no digits and gives null,
            // as do digits that overflow a Long.
            return StringsKt.toLongOrNull(sb.toString());
        }
        return null;
    }
}
