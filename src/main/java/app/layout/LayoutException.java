/*
 * Checked IOException subtype that carries only a message string.
 */
package app.layout;

import java.io.IOException;

public final class LayoutException extends IOException {
    public LayoutException(String s) { super(s); }
}
