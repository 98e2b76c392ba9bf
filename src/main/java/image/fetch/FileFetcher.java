/*
 * Turns a File into a SourceResult: the path is read through the system FileSystem, and the MIME
 * type is looked up from the file's extension.
 */
package image.fetch;

import android.webkit.MimeTypeMap;

import java.io.File;

import kotlin.coroutines.Continuation;

import fileio.FilePath;
import fileio.FileSystem;
import fileio.ImageOptions;
import files.FileNameUtils;
import image.source.SourceFetcher;
import paths.PathFactory;

public final class FileFetcher implements Fetcher {

    public final File file;

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        String separator = FilePath.SEPARATOR;
        FilePath path = PathFactory.fromFile(file);
        ImageOptions options = FileSystem.SYSTEM;
        String extension = FileNameUtils.getExtension(file);
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        // MimeTypeMap returns null for an unknown extension, so the result may carry a null MIME
        // type.
        return new SourceResult(new SourceFetcher(path, options, null, null),
                singleton.getMimeTypeFromExtension(extension), 3);
    }
}
