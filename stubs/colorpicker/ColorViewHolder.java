package colorpicker;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.R;

/**
 * Stands in for the color picker library's color cell holder (com.github.dhaval2404:colorpicker, not
 * served on Maven Central), ChatAdapter's mode 3: the cell, its card and the adapter it belongs to.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final Object adapter;
    public final View clickView;
    public final CardView colorView;

    public ColorViewHolder(Object adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.clickView = itemView;
        this.colorView = itemView.findViewById(R.id.colorView);
    }
}
