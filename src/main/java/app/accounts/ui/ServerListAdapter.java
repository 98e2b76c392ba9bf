/*
 * Builds the eight rows of the server picker shown in the main activity, one for each entry of the
 * icons list. Each row position picks a fixed branch in getView. That branch colours the account
 * bar and fills the label from accountStore or from saved preferences, and shows the side icon
 * only when an account or saved address exists. The side icon gets a StreamMenuListener carrying
 * the position, the YouTube row adds two MainActionListener buttons, and the Facebook row sends
 * taps through ClickActionListener to its login button. getCount follows the icons list, so the
 * list order and the switch cases must stay aligned.
 */
package app.accounts.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.main.MainActivity;
import com.dalnetix.lily.live.model.RestreamProfile;
import com.dalnetix.lily.live.model.TwitchAccount;
import com.dalnetix.lily.live.services.ClickActionListener;
import com.facebook.login.widget.LoginButton;

import app.streaming.AccountManager2;

import java.util.Arrays;
import java.util.List;

public final class ServerListAdapter extends ArrayAdapter {
    public final MainActivity activity;
    /**
     * The order fixes what each row means. The same drawable sits at positions 4 and 6, but both
     * rows hide the icon and show text instead.
     */
    public final List icons;
    /**
     * Source of the YouTube account, the Twitch account and the restream profile, read again on
     * every row build.
     */
    public AccountManager2 accountStore;
    public final MainActivity mainActivityRef;
    /**
     * Holds CUSTOM_RTMP_URL and WOWZA_HOST, which rows 5 and 7 read.
     */
    public SharedPreferences prefs;

    public ServerListAdapter(MainActivity context, AccountManager2 accountStore, MainActivity mainActivityRef, SharedPreferences prefs) {
        super(context, 0);
        Integer[] iconIds = {R.drawable.ic_youtube_server, R.drawable.ic_twitch_server, R.drawable.fb_server, R.drawable.ic_multi, R.drawable.ic_txt_server, R.drawable.ic_rtmp_server, R.drawable.ic_txt_server, R.drawable.ic_wowza_server};
        this.icons = Arrays.asList(iconIds);
        this.activity = context;
        this.accountStore = accountStore;
        this.mainActivityRef = mainActivityRef;
        this.prefs = prefs;
    }

    public int getCount() {
        // Eight rows, one per icon; adding an icon needs a matching case in getView.
        return icons.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // convertView is ignored, so every call inflates a fresh row with fresh listeners.
        LayoutInflater layoutInflater2 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater2.inflate(R.layout.server_item, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.images);
        TextView textView = (TextView) inflate.findViewById(R.id.txtSignIn);
        TextView textView2 = (TextView) inflate.findViewById(R.id.txt_center);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.txtSignOut);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.ivSchedule);
        ImageView imageView4 = (ImageView) inflate.findViewById(R.id.ivVideo);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.gvLayout);
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.layoutAccountInfo);
        LoginButton loginButton = (LoginButton) inflate.findViewById(R.id.login_facebook_button);
        // Facebook permissions are set on the login button of every row, but only row 2 shows that
        // button.
        loginButton.setPermissions(Arrays.asList(new String[]{"publish_video", "pages_show_list", "pages_read_engagement", "pages_manage_posts"}));
        imageView.setImageResource(((Integer) icons.get(position)).intValue());
        // Every row's side icon gets a listener with its position; on rows where the icon is
        // hidden, it cannot be tapped.
        imageView2.setOnClickListener(new StreamMenuListener(this,position));

        switch (position) {
            case 0:
                // The YouTube row also shows schedule and video buttons, which the listener tells
                // apart by codes 0 and 1.
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);
                imageView3.setOnClickListener(new MainActionListener(this,0));
                imageView4.setOnClickListener(new MainActionListener(this,1));
                textView.measure(0, 0);
                textView.getMeasuredHeight();
                textView.getTextSize();
                textView.getPaddingTop();
                frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorYoutube));
                // When signed in, the row shows the display name and the side icon; when signed
                // out, it shows the login label and hides the side icon.
                if (accountStore.getAccount() != null) {
                    textView.setText(accountStore.getAccount().getDisplayName());
                    imageView2.setVisibility(View.VISIBLE);
                    return inflate;
                } else {
                    textView.setText(activity.getResources().getString(R.string.login));
                    textView.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                    return inflate;
                }
            case 1:
                frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorTwitch));
                TwitchAccount twitchAccount = accountStore.twitchAccount;
                // Same sign-in rule as row 0, using the stored Twitch account.
                if (twitchAccount != null) {
                    textView.setText(twitchAccount.getDisplay_name());
                    imageView2.setVisibility(View.VISIBLE);
                    return inflate;
                } else {
                    textView.setText(activity.getResources().getString(R.string.login));
                    textView.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                    return inflate;
                }
            case 2:
                frameLayout.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                imageView2.setVisibility(View.GONE);
                // The Facebook row hides the account bar, the label and the side icon; a tap on
                // the server icon goes through ClickActionListener with code 1 and the login
                // button.
                imageView.setOnClickListener(new ClickActionListener(1,this,loginButton));
                return inflate;
            case 3:
                // Multi-stream has a fixed label and no account state, so the side icon stays
                // hidden.
                textView.setBackgroundColor(activity.getResources().getColor(R.color.colorRTSP));
                textView.setText("Multi-Stream");
                textView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                return inflate;
            case 4:
                imageView.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText("Restream.io");
                textView2.setTextColor(activity.getResources().getColor(R.color.colorPandora));

                frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPandora));

                RestreamProfile profile = accountStore.restreamProfile;
                // Counts as signed in only when both the profile and its username are present.
                if (profile != null && profile.getUsername() != null) {
                    textView.setText(accountStore.restreamProfile.getUsername());
                    imageView2.setVisibility(View.VISIBLE);
                    return inflate;
                } else {

                    textView.setText(activity.getResources().getString(R.string.login));
                    textView.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                    return inflate;
                }
            case 5:
                String url = prefs.getString("CUSTOM_RTMP_URL", null);
                if (url != null) {
                    url = url.replace("rtmp://", "");

                    String domain = url.split("/")[0];
                    textView.setText(domain);
                    imageView2.setImageResource(R.drawable.ic_baseline_more_vert);
                    imageView2.setVisibility(View.VISIBLE);
                } else {
                    // With no saved URL the row shows Empty and hides the side icon.
                    textView.setText("Empty");
                    textView.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                }

                frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorRTMP));
                return inflate;
            case 6:
                // The recorder row has no account, and a text label takes the place of the icon.
                imageView.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText("RECORDER");
                textView2.setTextColor(activity.getResources().getColor(R.color.color_pink));
                textView.setText("Record Video");
                textView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_pink));
                return inflate;
            case 7:
                String wowza = prefs.getString("WOWZA_HOST", null);
                if (wowza != null) {
                    // Shows only the first dot-separated part of the host; the dot is escaped
                    // because split takes a regex. For example, a1b2.host.net gives a1b2, and a
                    // host with no dot shows in full.
                    String[] split = wowza.split("\\.");
                    textView.setText(split[0]);
                    imageView2.setImageResource(R.drawable.ic_baseline_more_vert);
                    imageView2.setVisibility(View.VISIBLE);
                } else {
                    textView.setText("Empty");
                    textView.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                }

                frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.orange));
                return inflate;
            default:
                // Not reached while getCount is 8; it returns the row unfilled.
                return inflate;
        }
    }

}
