/*
 * Builds the six cells of the floating control menu that the screen-streaming service shows: mic,
 * camera, settings, home or share, start/stop, and exit or chat. Each time a cell is built,
 * getView reads the adapter's public state flags and picks that position's icon, tag and label. It
 * then attaches a ScreenMenuClickListener that holds the position and the icon view. The listener
 * acts on the tags and flags set here and writes the mic and camera flags back, so both classes
 * must agree on which drawable id means which action. A change to a flag shows only once a cell is
 * rebuilt.
 */
package app.accounts.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.r0_2;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.services.ScreenStreamService;

import app.di.YoutubeUtils;

public final class ScreenMenuAdapter extends ArrayAdapter {
    /**
     * Context used to inflate cells and read default preferences and resources; it is also passed
     * to the ArrayAdapter superclass.
     */
    public final ScreenStreamService screenService;
    /**
     * Matched with contains(), so any value holding YOUTUBE_SERVER, TWITCH_SERVER or
     * FACEBOOK_SERVER counts as a chat-capable server; positions 3 and 5 call contains on it, so
     * it must be non-null.
     */
    public final String serverType;
    /**
     * Service driven by the click listener, which reads this field and not screenService.
     */
    public final ScreenStreamService streamService;
    /**
     * Shown as a badge on position 5 only while streaming to a chat-capable server.
     */
    public int unreadCount;
    /**
     * Set to true the first time position 5 is built in the chat state; nothing here resets it.
     */
    public boolean chatHintShown;
    /**
     * ScreenMenuClickListener keeps this in step with the mic, so a rebuilt cell shows the
     * matching icon.
     */
    public boolean micMuted;
    /**
     * Picks START or STOP, share or home, and exit or chat.
     */
    public boolean streaming;
    /**
     * Put into the viewer count view as it is, with no formatting.
     */
    public String viewerCountText;
    public boolean cameraOn;

    public ScreenMenuAdapter(ScreenStreamService screenService, String serverType, ScreenStreamService streamService) {
        // Resource id 0 is never used for inflation, because getView is overridden and inflates
        // screen_menu_item itself.
        super(screenService, 0);
        this.streaming = false;
        this.unreadCount = 0;
        this.chatHintShown = false;
        this.micMuted = false;
        this.cameraOn = false;
        this.viewerCountText = "0";
        this.screenService = screenService;
        this.serverType = serverType;
        this.streamService = streamService;
    }

    @Override
    public Object getItem(int n) {
        // There is no backing list: cells are told apart by position only.
        return null;
    }

    @Override
    public long getItemId(int n) {
        return 0L;
    }

    @Override
    public int getCount() {
        // Fixed at six: positions 0 to 5 match the cases here and in
        // ScreenMenuClickListener.onClick.
        return 6;
    }

    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {

        // Boxed ids stored as tags; the listener unboxes each tag and compares it with R.drawable
        // ids.
        Integer drawable1 = R.drawable.ic_chat_bubble;
        Integer drawable2 = R.drawable.ic_exit_screen;
        r0_2.x(new StringBuilder("number :"), "MenuAdapter", this.unreadCount);
        // convertView is ignored, so every call inflates a new cell and creates a new listener.
        LayoutInflater inflate = ((LayoutInflater) this.screenService.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view2 = inflate.inflate(R.layout.screen_menu_item, viewGroup, false);
        ImageView imageView = (ImageView) view2.findViewById(R.id.images_screen);
        TextView textView = (TextView) view2.findViewById(R.id.txtNameAccount_screen);
        TextView textView2 = (TextView) view2.findViewById(R.id.txtSignIn_screen);
        TextView textView3 = (TextView) view2.findViewById(R.id.txt_number_message_screen);
        ImageView imageView2 = (ImageView) view2.findViewById(R.id.txtSignOut_screen);
        // This view is later cast to RelativeLayout to take the click listener, so
        // screen_menu_item must declare gvLayout_screen as one.
        View relativeLayout = view2.findViewById(R.id.gvLayout_screen);

        FrameLayout frameLayout = view2.findViewById(R.id.layoutAccountInfo_screen);
        TextView textView5 = (TextView) view2.findViewById(R.id.images_text_screen);
        LinearLayout linearLayout = view2.findViewById(R.id.layout_viewer_count);
        TextView textView9 = (TextView) view2.findViewById(R.id.txt_count_viewer);

        ((RelativeLayout) relativeLayout).setOnClickListener(new ScreenMenuClickListener(this,imageView,n));
        switch (n) {
            case 0://audio
                imageView.setImageResource(R.drawable.ic_mic);
                imageView.setTag(Integer.valueOf(R.drawable.ic_mic));
                // Below Android Q the label is always Mic. From Q on, the stored AUDIO_SOURCE
                // picks it: 0 gives Mic, 1 gives Internal Audio, and any other value leaves the
                // layout's own text.
                if (YoutubeUtils.isAndroidQOrLater()) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(screenService);
                    int source = pref.getInt("AUDIO_SOURCE", 0);
                    switch (source) {
                        case 0:
                            textView2.setText("Mic");
                            break;
                        case 1:
                            textView2.setText("Internal Audio");
                            break;
                    }
                } else {
                    textView2.setText("Mic");
                }


                // Replaces the icon set above but leaves the tag at ic_mic; the listener decides
                // by micMuted, not by this tag.
                if (this.micMuted) {
                    imageView.setImageResource(R.drawable.ic_mic_off);
                } else {
                    imageView.setImageResource(R.drawable.ic_mic);
                }
                break;

            case 1://camera screen_menu
                // Icon and tag both follow cameraOn, which the listener flips on each tap.
                if (this.cameraOn) {
                    imageView.setImageResource(R.drawable.ic_videocam_screen_menu);
                    imageView.setTag(Integer.valueOf(R.drawable.ic_videocam_screen_menu));
                } else {
                    imageView.setImageResource(R.drawable.ic_videocam_off);
                    imageView.setTag(Integer.valueOf(R.drawable.ic_videocam_off));
                }

                textView2.setText("Camera");
                break;
            case 2://setting
                imageView.setImageResource(R.drawable.ic_settings_screen);
                imageView.setTag(Integer.valueOf(R.drawable.ic_settings_screen));
                textView2.setText("Setting");
                break;
            case 3:
                String type = this.serverType;
                // Share appears only while streaming to a chat-capable server; otherwise the cell
                // shows Home. The tag set here chooses the listener's action.
                if ((type.contains("YOUTUBE_SERVER") || type.contains("TWITCH_SERVER") || type.contains("FACEBOOK_SERVER")) && this.streaming) {
                    imageView.setImageResource(R.drawable.ic_share_black);
                    imageView.setTag(Integer.valueOf(R.drawable.ic_share_black));
                    textView2.setText("Share");
                } else {
                    imageView.setImageResource(R.drawable.ic_home_screen);
                    imageView.setTag(Integer.valueOf(R.drawable.ic_home_screen));
                    textView2.setText("Home");
                }
                break;
            case 4:
                // The start/stop cell gets no image and no tag. The icon view is stretched and the
                // text overlay shows START or STOP, and the listener decides by streaming alone.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(layoutParams);
                textView5.setVisibility(View.VISIBLE);
                textView5.setTextColor(this.screenService.getResources().getColor(R.color.orange));
                if (!this.streaming) {
                    textView5.setText("START");
                } else {
                    textView5.setText("STOP");
                }
                break;
            case 5:
                // When not streaming, this is a plain exit cell with the badge and the viewer
                // count hidden.
                if (!this.streaming) {
                    imageView.setImageResource(R.drawable.ic_exit_screen);
                    imageView.setTag(drawable2);
                    textView2.setText("Exit");
                    textView3.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                } else {
                    type = this.serverType;
                    // Streaming to a chat-capable server shows the viewer count and the chat cell.
                    // For example, unreadCount 3 shows a badge reading 3, while 0 hides the badge.
                    if (type.contains("YOUTUBE_SERVER") || type.contains("TWITCH_SERVER") || type.contains("FACEBOOK_SERVER")) {
                        Log.d("MenuAdapter","number :" + this.unreadCount);
                        if (type.contains("YOUTUBE_SERVER") || type.contains("TWITCH_SERVER") || type.contains("FACEBOOK_SERVER")) {
                            linearLayout.setVisibility(View.VISIBLE);
                            textView9.setText(this.viewerCountText);
                        }
                        if (this.unreadCount > 0) {
                            textView3.setVisibility(View.VISIBLE);
                            textView3.setText(String.valueOf(this.unreadCount));
                            imageView.setImageResource(R.drawable.ic_chat_bubble);
                            imageView.setTag(drawable1);
                            textView2.setText("Chat");
                        } else {
                            textView3.setVisibility(View.GONE);
                            imageView.setImageResource(R.drawable.ic_chat_bubble);
                            imageView.setTag(drawable1);
                            textView2.setText("Chat");
                        }
                        // Only the first build in this state sets chatHintShown; the chat icon and
                        // label are set either way.
                        if(!this.chatHintShown) {
                            imageView.setImageResource(R.drawable.ic_chat_bubble);
                            imageView.setTag(drawable1);
                            textView2.setText("Chat");
                            this.chatHintShown = true;
                        }
                    } else {
                        // Streaming to any other server keeps the exit cell, and the viewer count
                        // keeps whatever visibility the layout gives it.
                        imageView.setImageResource(R.drawable.ic_exit_screen);
                        imageView.setTag(drawable2);
                        textView2.setText("Exit");
                        textView3.setVisibility(View.GONE);
                    }
                }
                break;
        }

        return view2;
    }
}
