/*
 * Builds the row views for a spinner. On first use it inflates one of two row layouts, styles the
 * text view from the public fields and caches the text and icon views in a SpinnerViewHolder
 * stored as the view's tag. It then fills in the label and icon for each position. Subclasses
 * supply the count, the position-to-item mapping and raw item access; skipIndex and showAll are
 * read only by those subclasses. Styling fields are applied only when a row is first inflated, so
 * they must be set before the spinner builds any rows, because recycled rows are never restyled.
 */
package app.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.dalnetix.lily.live.R;

import java.util.Arrays;
import java.util.List;

public abstract class BaseSpinnerAdapter<T> extends BaseAdapter {

    public final Context context;
    /**
     * Applied to the row's TextView only when the row is first inflated.
     */
    public int textColor;
    /**
     * Zero means no background is set, so the layout's own background stays.
     */
    public int backgroundRes;
    public int skipIndex;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public boolean showAll;

    public BaseSpinnerAdapter(Context context) {
        this.context = context;
    }

    public abstract T getRawItem(int position);

    public abstract List<T> getItems();

    /**
     * The index order matters: the label switch in getView picks icons by position, with 0 for
     * public, 1 for private, 2 for unlisted and 3 for friends.
     */
    public final List<Integer> visibilityIcons = Arrays.asList(
            DrawableIds.ic_public,
            DrawableIds.ic_private,
            DrawableIds.ic_lock_open,
            DrawableIds.ic_friends
    );

    /**
     * Index 3 is the 360p icon, which both "240p" and "360p" labels use; index 2 comes from
     * R.drawable rather than DrawableIds.
     */
    public final List<Integer> qualityIcons = Arrays.asList(
            DrawableIds.ic_480p,
            DrawableIds.ic_720p,
            R.drawable.ic_1080p,
            R.drawable.ic_360p
    );

    public final List<Integer> sourceIcons = Arrays.asList(
            DrawableIds.ic_videocam,
            DrawableIds.ic_stay_primary_landscape,
            DrawableIds.ic_movie
    );

    @Override
    public final long getItemId(int i) {
        // The row id is simply the position, so ids are not stable if items shift.
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        ImageView imageView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view;
            // This is a substring test on the fully qualified class name of the context, so any
            // activity class whose name contains "MainActivity" gets the toolbar row layout.
            if (context.getClass().getName().contains("MainActivity"))
                view = inflater.inflate(LayoutIds.ms__listitem_toolbar, parent, false);
            else
                view = inflater.inflate(LayoutIds.ms__list_item, parent, false);
            textView = (TextView) view.findViewById(ViewIds.tv_tinted_spinner);
            imageView = (ImageView) view.findViewById(ViewIds.img_spinner);
            textView.setTextColor(textColor);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            if (backgroundRes != 0) {
                textView.setBackgroundResource(backgroundRes);
            }
            // getLayoutDirection needs API 17, which is why the NewApi lint check is suppressed on
            // this method.
            if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            SpinnerViewHolder spinnerViewHolder = new SpinnerViewHolder();
            spinnerViewHolder.text = textView;
            spinnerViewHolder.icon = imageView;
            view.setTag(spinnerViewHolder);
            convertView = view;

        } else {
            // Recycled rows rely on the holder tag set when the row was first built, and they skip
            // the styling steps.
            textView = ((SpinnerViewHolder) convertView.getTag()).text;
            imageView = ((SpinnerViewHolder) convertView.getTag()).icon;
        }

        // getItem goes through the subclass's skip mapping, so the label shown matches the visible
        // position rather than the raw list index.
        final Object v = getItem(position);
        textView.setText(v.toString());

        // the icon is picked by the item's label
        switch (v.toString()) {
            case "Public":
            case "public":
                imageView.setImageResource(visibilityIcons.get(0));
                break;
            case "private":
                imageView.setImageResource(visibilityIcons.get(1));
                break;
            case "Only me":
                imageView.setImageResource(visibilityIcons.get(1));
                break;
            case "unlisted":
                imageView.setImageResource(visibilityIcons.get(2));
                break;
            case "Friends":
                imageView.setImageResource(visibilityIcons.get(3));
                break;
            case "CAMERA LIVE":
                imageView.setImageResource(sourceIcons.get(0));
                break;
            case "SCREEN LIVE":
                imageView.setImageResource(sourceIcons.get(1));
                break;
            case "MP4 FILE LIVE":
                imageView.setImageResource(sourceIcons.get(2));
                break;
            case "Stream Now":
                imageView.setImageResource(DrawableIds.ic_settings_input_antenna);
                break;
            case "Events":
                imageView.setImageResource(DrawableIds.ic_event);
                break;
            case "480p":
                imageView.setImageResource(qualityIcons.get(0));
                break;
            case "240p":
            case "360p":
                imageView.setImageResource(qualityIcons.get(3));
                break;
            case "720p":
                imageView.setImageResource(qualityIcons.get(1));
                break;
            case "1080p":
                imageView.setImageResource(qualityIcons.get(2));
                break;
        }
        return convertView;
    }
}
