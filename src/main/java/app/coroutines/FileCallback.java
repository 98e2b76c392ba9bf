package app.coroutines;

import java.io.File;

/** Interface to receive the file. */
public interface FileCallback {
  /** Receives a {@code File}. */
  void onFileReady(File file);
}
