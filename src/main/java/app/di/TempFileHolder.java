/*
 * Holds one temporary File reference, set once at construction.
 */
package app.di;

import java.io.File;

public final class TempFileHolder {

    public final File file;
    
    public TempFileHolder(File file2) {
        this.file = file2;
    }
    
}
