// Stand-in for media3 Transformer's file copy thread under a project name (media3-transformer is not served): copies the source
// file to the target and completes the future (null, or the failure).
package transform;

import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class CopyThread extends Thread {
    private final SettableFuture<Object> future;
    private final File source;
    private final File target;

    public CopyThread(SettableFuture<Object> future, File source, File target) {
        this.future = future;
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            future.set(null);
        } catch (Exception e) {
            future.setException(e);
        }
    }
}
