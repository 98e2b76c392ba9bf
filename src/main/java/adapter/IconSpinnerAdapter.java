package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;

import java.util.List;

/**
 * A MaterialSpinner adapter whose rows show an icon before their text, one icon per item (the
 * YouTube video-file screen's privacy spinner).
 */
public class IconSpinnerAdapter extends MaterialSpinnerAdapter<String> {
    private final List<Integer> icons;

    public IconSpinnerAdapter(Context context, List<String> items, List<Integer> icons) {
        super(context, items);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The library's row is a TextView; the icon of the item it shows (the list skips the
        // selected item, so the row's position is not always the item's index) goes before its text.
        int index = getItems().indexOf(getItem(position));
        if (view instanceof TextView && index >= 0 && index < icons.size()) {
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(icons.get(index), 0, 0, 0);
        }
        return view;
    }
}
