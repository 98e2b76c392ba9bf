/*
 * Caches a row's text and icon views as the row view's tag, so BaseSpinnerAdapter can skip
 * findViewById on recycled rows.
 */
package app.spinner;

import android.widget.ImageView;
import android.widget.TextView;

public final class SpinnerViewHolder {
    public TextView text;
    public ImageView icon;
}
