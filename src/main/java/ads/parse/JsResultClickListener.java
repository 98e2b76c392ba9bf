/*
 * Dialog button listener that keeps a WebView JsResult and, on each click, passes it with the
 * dialog and the reported which value to bi.a, bi.b or bi.c, chosen by the selector.
 */
package ads.parse;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.bi;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                bi.a(result, dialog, which);
                return;
            case 1:
                bi.b(result, dialog, which);
                return;
            // Kind 2 and any other unlisted value land here.
            default:
                bi.c(result, dialog, which);
                return;
        }
    }
}
