/*
 * Row holder for the built-in overlay image grid. It binds the image and caption views and makes
 * links in the author line tappable. On a tap it launches the camera screen chosen by the host
 * activity's SERVER extra, passing the tapped item's drawable id as an image overlay. The
 * adapter's fragment supplies both the image list and the activity used to read extras and start
 * the next screen.
 */
package app.live.ui;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.CustomRtmpActivity;
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity;
import com.dalnetix.lily.live.activities.camera.MultiStreamActivity;
import com.dalnetix.lily.live.activities.camera.RecordLocalActivity;
import com.dalnetix.lily.live.activities.camera.RestreamActivity;
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity;
import com.dalnetix.lily.live.activities.camera.UStreamActivity;
import com.dalnetix.lily.live.activities.camera.WowzaStreamActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.fragments.GridviewImageFragment;

public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView imageView;

    public final TextView imageText;

    /**
     * Read on each click for its fragment, so the holder uses whatever fragment the adapter holds
     * at that moment.
     */
    public final OptionListAdapter adapter;

    public ImageViewHolder(OptionListAdapter optionListAdapter, View view) {
        super(view);
        this.adapter = optionListAdapter;
        View findViewById = view.findViewById(R.id.image_view);
        this.imageView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.txt_image);
        this.imageText = (TextView) findViewById2;
        ((TextView) view.findViewById(R.id.txt_author)).setMovementMethod(LinkMovementMethod.getInstance());
        // The whole row is the click target, handled by onClick below.
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OptionListAdapter optionListAdapter = this.adapter;
        GridviewImageFragment gridviewImageFragment = (GridviewImageFragment) optionListAdapter.fragment;
        // With no fragment on the adapter there is nowhere to launch from, so the tap is ignored.
        if (gridviewImageFragment == null) {
            return;
        }
        int adapterPosition = getAdapterPosition();
        // NO_POSITION means the item was removed or is awaiting layout; indexing images with it
        // would fail.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        Intent intent;
        // Pick the camera screen that matches the streaming server chosen earlier
        switch (gridviewImageFragment.getActivity().getIntent().getStringExtra("SERVER")) {
            case "FACEBOOK_SERVER":
                intent = new Intent(gridviewImageFragment.getActivity(), FacebookCameraActivity.class);
                break;
            case "TWITCH_SERVER":
                intent = new Intent(gridviewImageFragment.getActivity(), TwitchStreamActivity.class);
                break;
            case "MULTI_SERVER":
                intent = new Intent(gridviewImageFragment.getActivity(), MultiStreamActivity.class);
                // Multi-stream forwards the four platform toggles, each defaulting to false when
                // the extra is absent.
                intent.putExtra("youtube_enabled", gridviewImageFragment.getActivity().getIntent().getBooleanExtra("youtube_enabled", false));
                intent.putExtra("facebook_enabled", gridviewImageFragment.getActivity().getIntent().getBooleanExtra("facebook_enabled", false));
                intent.putExtra("twitch_enabled", gridviewImageFragment.getActivity().getIntent().getBooleanExtra("twitch_enabled", false));
                intent.putExtra("custom_rtmp_enabled", gridviewImageFragment.getActivity().getIntent().getBooleanExtra("custom_rtmp_enabled", false));
                break;
            case "YOUTUBE_SERVER":
                intent = new Intent(gridviewImageFragment.getActivity(), YoutubeStreamActivity.class);
                break;
            case "RESTREAM_SERVER":
                intent = new Intent(gridviewImageFragment.getActivity(), RestreamActivity.class);
                break;
            case "CUSTOM_RTMP_SERVER":
                intent = new Intent(gridviewImageFragment.getActivity(), CustomRtmpActivity.class);
                break;
            case "RECORD_LOCAL":
                intent = new Intent(gridviewImageFragment.getActivity(), RecordLocalActivity.class);
                break;
            case "WOWZA_SERVER":
                intent = new Intent(gridviewImageFragment.getActivity(), WowzaStreamActivity.class);
                break;
            case "YOUTUBE_SERVER_TOKEN":
                intent = new Intent(gridviewImageFragment.getActivity(), YoutubeCameraTokenActivity.class);
                break;
            case "USTREAM_SERVER":
                intent = new Intent(gridviewImageFragment.getActivity(), UStreamActivity.class);
                break;
            default:
                intent = null;
                break;
        }

        // Images_Overlay pairs with KEY_IMAGE_OVERLAY_DRAWABLE_ID, as Gallery_Overlay pairs with a
        // URI and Avatar_Overlay with PNG bytes in SelectImageFragment.
        intent.putExtra("KEY_IMAGE_OVERLAY_TYPE", "Images_Overlay");
        // The adapter position indexes the fragment's images list: tapping the third cell gives
        // position 2 and sends images.get(2).drawableId.
        intent.putExtra("KEY_IMAGE_OVERLAY_DRAWABLE_ID", ((ImageItem) gridviewImageFragment.images.get(adapterPosition)).drawableId);
        gridviewImageFragment.getActivity().startActivity(intent);
    }
}
