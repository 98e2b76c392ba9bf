/*
 * Download callbacks with empty default bodies, so an implementer overrides only the ones it
 * needs.
 */
package app.asset

import android.net.Uri

public interface DownloadListener {
  public fun onVideoFileReady(task: DownloadTask, videoFileUri: Uri): Unit = Unit

  public fun onTaskFinished(task: DownloadTask): Unit = Unit
}
