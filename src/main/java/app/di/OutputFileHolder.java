/*
 * Holds one output File reference, set once at construction.
 */
package app.di;

import java.io.File;

public final class OutputFileHolder {
    public final File file;
    
    public OutputFileHolder(File file2) {

        this.file = file2;
    }
    
}
