/*
 * Wraps a single File reference, fixed at construction.
 */
package app.di;

import java.io.File;

public final class FileHolder  {
    public final File file;

    public FileHolder(File file2) {
        this.file = file2;
    }

}
