/*
 * Closeable that forwards close to its Editor, whose closed flag keeps repeated closes to one
 * release.
 */
package diskcache;

import java.io.Closeable;

public final class EditorHandle implements Closeable {
    public final Editor editor;

    public EditorHandle(Editor editor) {
        this.editor = editor;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.editor.close();
    }
}
