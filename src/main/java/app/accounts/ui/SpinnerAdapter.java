/*
 * Shows each item of the list as text in both the closed spinner and its drop-down, using
 * dropdown_view for both. The spinner_item layout given to the superclass is not used by these two
 * overrides. Both methods index the same items list, so it must hold at least position plus one
 * elements.
 */
package app.accounts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetix.lily.live.R;

import java.util.List;

/**
 * Spinner adapter whose item and drop-down views always inflate a fresh layout showing the item's text.
 */
public final class SpinnerAdapter extends ArrayAdapter {
    public final List items;
    /**
     * Supplies the layout inflater service for both views.
     */
    public final AppCompatActivity activity;
    public final List options;

    public SpinnerAdapter(AppCompatActivity appCompatActivity, List list, List list2) {
        super(appCompatActivity, R.layout.spinner_item, list);
        this.items = list;
        this.activity = appCompatActivity;
        this.options = list2;
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        TextView row = (TextView) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.dropdown_view, viewGroup, false);
        // String.valueOf renders a null item as the text null rather than failing.
        row.setText(String.valueOf(this.items.get(position)));
        return row;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        TextView row = (TextView) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.dropdown_view, viewGroup, false);
        row.setText(String.valueOf(this.items.get(position)));
        return row;
    }
}
