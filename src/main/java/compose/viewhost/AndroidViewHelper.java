/*
 * Keeps an Android view and a lazily created helper for a Compose host view.
 */
package compose.viewhost;

import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;

import androidx.compose.ui.platform.AndroidComposeView;

import text.ActivityCameraLiveBinding;
import text.Event2;

import app.mraid.DispatchLambda;

import java.util.ArrayList;
import java.util.List;

import lazyinit.AdFormCallbacks;

import app.ads.callbacks.TaskHandler;

public final class AndroidViewHelper {
    public final View view;
    public final Object lazyHelper;

    public AndroidViewHelper(View view, AndroidComposeView androidComposeView) {
        // The TaskHandler is built from the constructor argument directly, before the view field
        // is assigned.
        TaskHandler taskHandler = new TaskHandler(view);
        Choreographer choreographer = Choreographer.getInstance();
        this.view = view;
        long textRange = Event2.zero;
        ActivityCameraLiveBinding textFieldValue = new ActivityCameraLiveBinding("");
        new ComposeTextHelper(textFieldValue, textRange);
        List list = new ArrayList();
        // The lambda receives this. The view field is assigned earlier in the constructor, so it
        // is already set whenever the lambda reads it through this.
        this.lazyHelper = m50.l.a(AdFormCallbacks.NONE, new DispatchLambda(this, 26));
        CursorAnchorInfo.Builder builder = new CursorAnchorInfo.Builder();
        Matrix matrix = new Matrix();
    }
}
