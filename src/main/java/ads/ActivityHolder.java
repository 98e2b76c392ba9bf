package ads;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

import java.io.File;

public final class ActivityHolder implements Transformer.Listener {
  public final int kind;
  public final AppCompatActivity activity;
  public final Object data;
  /**
   * Plain holder; the meaning of data depends on kind. As the video editor's export listener
   * (kind 1, data the output path) it hands the export's end to the editor.
   */
  public ActivityHolder(AppCompatActivity activity, Object data, int kind) { this.kind = kind; this.activity = activity; this.data = data; }

  /** The saved video goes to the editor; while the editor is paused it waits in pendingExport. */
  @Override
  public void onCompleted(Composition composition, ExportResult exportResult) {
    VideoEditSimpleActivity editor = exportEnded();
    if (editor.isPaused()) editor.setPendingExport(new kotlin.Pair<>((String) data, null));
    else editor.onExportFinished((String) data, null);
  }

  /** The partial file goes; the failure waits in pendingExport while an interstitial shows over the export. */
  @Override
  public void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
    new File((String) data).delete();
    VideoEditSimpleActivity editor = exportEnded();
    if (editor.getHasPendingExit()) editor.setPendingExport(new kotlin.Pair<>(null, exportException));
    else editor.onExportFinished(null, exportException);
  }

  private VideoEditSimpleActivity exportEnded() {
    VideoEditSimpleActivity editor = (VideoEditSimpleActivity) activity;
    if (editor.getExportJob() != null) editor.getExportJob().cancel(null);
    editor.setExporting(false);
    editor.setTransformer(null);
    return editor;
  }
}
