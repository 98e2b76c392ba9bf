// Stand-in for an ad SDK's compiled message helper (no registry serves it) that app.tasks2.ContentTypeException
// builds its message with: the named argument must not be null, then the prefix and the value make the message.
package app.util3;

import java.util.Objects;

public final class BitrateLogger {
    private BitrateLogger() {
    }

    public static String prefixedMessage(Object checked, String name, String prefix, String value) {
        Objects.requireNonNull(checked, name);
        return prefix + value;
    }
}
