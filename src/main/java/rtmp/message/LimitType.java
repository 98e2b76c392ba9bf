package rtmp.message;

import java.util.HashMap;
import java.util.Map;

/**
 * The limit type byte of a Set Peer Bandwidth message; BY_VALUE looks a type up by that byte.
 */
public enum LimitType {
    HARD(0),
    SOFT(1),
    DYNAMIC(2);

    public static final Map<Integer, LimitType> BY_VALUE = new HashMap<>();

    static {
        for (LimitType type : values()) {
            BY_VALUE.put(type.value, type);
        }
    }

    public final int value;

    LimitType(int value) {
        this.value = value;
    }
}
