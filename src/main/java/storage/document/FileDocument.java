/*
 * Reports length from the file field; File.length returns 0 for a missing file.
 */
package storage.document;

import java.io.File;

import documents.BaseDocument;

public final class FileDocument extends BaseDocument {
    public File file;

    @Override
    public final long getLength() {
        return file.length();
    }
}
