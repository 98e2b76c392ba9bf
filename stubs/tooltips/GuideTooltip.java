package tooltips;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the ShowCaseView library's GuideView (com.github.mreram:ShowCaseView, served only by
 * JitPack), as its builder leaves it: a guide pointing at a view. Here the title and text are shown
 * as a plain toast; the gravity, dismiss and pointer modes are kept but draw nothing.
 */
public final class GuideTooltip {
    private final Context context;
    public final View target;
    public int gravityMode;
    public int dismissMode;
    public int pointerMode;
    private String title;
    private String contentText;

    public GuideTooltip(Context context, View target) {
        this.context = context;
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void show() {
        String text = contentText == null ? title : title + "\n" + contentText;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
