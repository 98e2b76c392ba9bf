/*
 * Handles a press on a shorts editor dialog, ignoring which button was pressed. Kind 0 closes the
 * editor; the other kinds record whether the export should replace the project and then start it.
 */
package ads;

import android.content.DialogInterface;

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ShortsEditorActivity activity;
    public DialogClickListener(ShortsEditorActivity activity, int kind) { this.kind = kind; this.activity = activity; }
    @Override
    public final void onClick(DialogInterface dlg, int which) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Replace is set before startExport so it is in place when the export begins: kind
                // 1 stores true and any other kind stores false.
                activity.setReplaceProject(Boolean.TRUE);
                activity.startExport();
                break;
            default:
                activity.setReplaceProject(Boolean.FALSE);
                activity.startExport();
                break;
        }
    }
}
