// Stand-in for an ad SDK's value reader under its compiled name (the SDK can't be had): r reads a whole
// number, t a long, from a number or its text; null when it is neither.
package v10;

public final class q_2 {
    private q_2() {
    }

    public static Integer r(Object value) {
        Long parsed = t(value);
        return parsed == null ? null : parsed.intValue();
    }

    public static Long t(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
