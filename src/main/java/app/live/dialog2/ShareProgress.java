package app.live.dialog2;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A row of choices whose chosen one is marked: a tap (app.ui.MultiClickListener kind 3) sets selection and calls
 * update. No file builds one.
 */
public class ShareProgress extends LinearLayout {
    public int selection;

    public ShareProgress(Context context) {
        super(context);
    }

    public void update() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selection);
        }
    }
}
