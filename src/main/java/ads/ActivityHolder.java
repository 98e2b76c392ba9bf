package ads;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

public final class ActivityHolder implements Transformer.Listener {
  public final int kind;
  public final AppCompatActivity activity;
  public final Object data;
  /**
   * Plain holder; the meaning of data depends on kind. As the video editor's export listener
   * (kind 1, data the output path) it hands the export's end to the editor.
   */
  public ActivityHolder(AppCompatActivity activity, Object data, int kind) { this.kind = kind; this.activity = activity; this.data = data; }

  @Override
  public void onCompleted(Composition composition, ExportResult exportResult) {
    exportEnded((String) data, null);
  }

  @Override
  public void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
    exportEnded(null, exportException);
  }

  /** The export job ends; while the editor is paused the result waits in pendingExport. */
  private void exportEnded(String path, ExportException error) {
    VideoEditSimpleActivity editor = (VideoEditSimpleActivity) activity;
    if (editor.getExportJob() != null) editor.getExportJob().cancel(null);
    editor.setExporting(false);
    editor.setTransformer(null);
    if (editor.isPaused()) editor.setPendingExport(new kotlin.Pair<>(path, error));
    else editor.onExportFinished(path, error);
  }
}
