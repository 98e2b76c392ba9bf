/*
 * Caches the views of one item_video row for BroadcastListAdapter. The constructor sets only
 * itemView, so every field stays null until onCreateViewHolder assigns it right after
 * construction. onBindViewHolder then reads the fields on each bind without further lookups.
 */
package app.accounts.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.widgets.TickTockView;

public final class BroadcastViewHolder extends RecyclerView.ViewHolder {
    public TextView countdownText;
    public LinearLayout buttonLayout;
    public ImageView deleteButton;
    public RelativeLayout countdownLayout;
    public Button endButton;
    public ImageView playIcon;
    public TextView publishedDate;
    public ImageView shareButton;
    public TextView statusText;
    public ImageView thumbnail;
	public ImageView avatar;
    public TextView title;
    public TextView liveLabel;
	public Button continueButton;
    public TickTockView tickTockView;

    public BroadcastViewHolder(View view) {
        super(view);
    }
}
