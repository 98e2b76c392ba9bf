/*
 * Screen for choosing a stream overlay from four sources: the built-in image grid, a gallery pick,
 * the account photo and a channel picture. onAttach fetches the AccountManager that onCreateView
 * needs to start the photo load, and onResume starts the channel picture load. Each Picasso target
 * circle-crops its bitmap back into this fragment's fields and reveals its overlay. Choosing the
 * avatar, channel or gallery source builds the camera intent with recreateIntent and adds an
 * overlay type plus its data, while the image grid replaces this fragment in the container.
 */
package app.live.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

import app.di.AppComponent2;
import app.streaming.AccountManager2;
import provider.ComponentProvider2;

public class SelectImageFragment extends Fragment implements View.OnClickListener {
    public ImageButton channelButton;
    public LinearLayout channelOverlayLayout;
    public ImageButton avatarButton;
    public LinearLayout avatarOverlayLayout;
    /**
     * Set only by the Picasso targets and null until a load succeeds, which is what onClick
     * checks.
     */
    public Bitmap channelBitmap;
    public Bitmap avatarBitmap;
    public Context appContext;
    public AccountManager2 authManager;
    // Picasso keeps only weak references to its targets, so they are held here.
    private AvatarTarget avatarTarget;
    /**
     * Replaced on every onResume, so only the latest channel load is held strongly.
     */
    private ChannelTarget channelTarget;

    /**
     * Maps the host activity's SERVER extra to its camera activity. Only YOUTUBE_SERVER forwards
     * KEY_YOUTUBE_DATA, and only when it is present; MULTI_SERVER copies the four platform
     * toggles. An unmatched value returns null, and a missing extra makes the String switch throw
     * NullPointerException.
     */
    public final Intent recreateIntent() {
        Intent intent = null;
        switch (getActivity().getIntent().getStringExtra("SERVER")) {
            case "FACEBOOK_SERVER":
                return new Intent(getActivity(), FacebookCameraActivity.class);
            case "TWITCH_SERVER":
                return new Intent(getActivity(), TwitchStreamActivity.class);
            case "MULTI_SERVER":
                Intent multiIntent = new Intent(getActivity(), MultiStreamActivity.class);
                multiIntent.putExtra("youtube_enabled", getActivity().getIntent().getBooleanExtra("youtube_enabled", false));
                multiIntent.putExtra("facebook_enabled", getActivity().getIntent().getBooleanExtra("facebook_enabled", false));
                multiIntent.putExtra("twitch_enabled", getActivity().getIntent().getBooleanExtra("twitch_enabled", false));
                multiIntent.putExtra("custom_rtmp_enabled", getActivity().getIntent().getBooleanExtra("custom_rtmp_enabled", false));
                return multiIntent;
            case "YOUTUBE_SERVER":
                Intent ytIntent = new Intent(getActivity(), YoutubeStreamActivity.class);
                String ytData = getActivity().getIntent().getStringExtra("KEY_YOUTUBE_DATA");
                if (ytData != null) {
                    ytIntent.putExtra("KEY_YOUTUBE_DATA",ytData);
                }
                return ytIntent;
            case "RESTREAM_SERVER":
                return new Intent(getActivity(), RestreamActivity.class);
            case "CUSTOM_RTMP_SERVER":
                return new Intent(getActivity(), CustomRtmpActivity.class);
            case "RECORD_LOCAL":
                return new Intent(getActivity(), RecordLocalActivity.class);
            case "WOWZA_SERVER":
                return new Intent(getActivity(), WowzaStreamActivity.class);
            case "YOUTUBE_SERVER_TOKEN":
                return new Intent(getActivity(), YoutubeCameraTokenActivity.class);
            case "USTREAM_SERVER":
                return new Intent(getActivity(), UStreamActivity.class);
        }
        return intent;
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the gallery chooser from onClick, and -1 is Activity.RESULT_OK, so
        // cancelled or other results are ignored.
        if (requestCode == 1 && resultCode == -1) {
            Intent intent2 = recreateIntent();
            intent2.putExtra("KEY_IMAGE_OVERLAY_TYPE", "Gallery_Overlay");
            // The chooser's result must carry a data URI, which is passed on as a string.
            intent2.putExtra("KEY_IMAGE_OVERLAY_URI",intent.getData().toString());
            getActivity().startActivity(intent2);
        }
    }

    // Crops the bitmap to a circle on a transparent background
    public static Bitmap circleCrop(Bitmap bitmap) {
        
        // ARGB_8888 keeps an alpha channel, needed for the transparent corners; the output matches
        // the input size.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
 
        Canvas canvas = new Canvas(outputBitmap);
 
        final Paint paint = new Paint();
        final Rect rect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
    
        paint.setAntiAlias(true);
 
        // Clears the new canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
 
        // Only the paint's alpha matters: SRC_IN keeps source pixels where the circle is opaque,
        // so the colour itself never shows.
        paint.setColor(0xff424242);
 
          // Draw a circle 
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);
 
          // Keep only the part of the bitmap inside the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The mask uses integer halves of the size: a 200x100 bitmap gets centre (100,50) and
        // radius 100, so the top and bottom edges cut the circle; a 100x200 one gets radius 50,
        // leaving transparent bands above and below.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return outputBitmap;
    }

    @Override
    public final void onAttach(Context context) {
        // The AccountManager must be fetched here, before onCreateView reads authManager to start
        // the photo load.
        AppComponent2 binding = (AppComponent2) ComponentProvider2.get(context);
        authManager = binding.getAccountManager();
        binding.getSharedPreferences();
        super.onAttach(context);
        this.appContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_select_image, container, false);
        ((ImageButton) inflate.findViewById(R.id.btn_images)).setOnClickListener(this);
        // All four sources route through onClick below, which dispatches on the view id.
        this.avatarButton = (ImageButton) inflate.findViewById(R.id.btn_avatar);
        this.avatarButton.setOnClickListener(this);
        inflate.findViewById(R.id.btn_gallery).setOnClickListener(this);
        this.channelButton = (ImageButton) inflate.findViewById(R.id.btn_channel);
        this.channelButton.setOnClickListener(this);
        this.avatarOverlayLayout = (LinearLayout) inflate.findViewById(R.id.layout_avatar_overlay);
        this.channelOverlayLayout = (LinearLayout) inflate.findViewById(R.id.layout_switch_channel_overlay);
        // Without an account or photo URL no load starts, avatarBitmap stays null and avatar
        // clicks are ignored.
        if (authManager.getAccount() != null && authManager.getAccount().getPhotoUrl() != null) {
            Uri photoUrl = authManager.getAccount().getPhotoUrl();
            avatarTarget = new AvatarTarget(this);
            Picasso.get().load(photoUrl).into(avatarTarget);
        }
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        String stringExtra = null;
        // Failures reading the extra, such as getActivity() being null, are reported to
        // Crashlytics and leave no URL to load.
        try {
            stringExtra = getActivity().getIntent().getStringExtra("KEY_YOUTUBE_PICTURE_URL");
        } catch (Exception exc) {
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
        if (stringExtra != null) {
            // Runs on every resume, so the channel picture is reloaded and re-cropped each time
            // the screen returns.
            Uri uri = Uri.parse(stringExtra);
            channelTarget = new ChannelTarget(this);
            Picasso.get().load(uri).into(channelTarget);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_avatar:
                if (avatarBitmap == null) {
                    return;
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG keeps the transparent corners from circleCrop; because it is lossless, it
                // ignores the quality value 100.
                avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Intent intent = recreateIntent();
                intent.putExtra("KEY_IMAGE_OVERLAY_TYPE", "Avatar_Overlay");
                // The encoded image travels by value in the extra rather than as a URI.
                intent.putExtra("KEY_IMAGE_OVERLAY_BYTES", byteArray);
                getActivity().startActivity(intent);
                return;
            case R.id.btn_channel:
                if (channelBitmap == null) {
                    return;
                }
                ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                channelBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream2);
                byte[] byteArray2 = byteArrayOutputStream2.toByteArray();
                Intent intent2 = recreateIntent();
                // The channel picture uses the same Avatar_Overlay type, so both buttons send the
                // same extras apart from the bytes.
                intent2.putExtra("KEY_IMAGE_OVERLAY_TYPE", "Avatar_Overlay");
                intent2.putExtra("KEY_IMAGE_OVERLAY_BYTES", byteArray2);
                getActivity().startActivity(intent2);
                return;
            case R.id.btn_gallery:
                Intent intent3 = new Intent();
                intent3.setType("image/*");
                intent3.setAction("android.intent.action.GET_CONTENT");
                // Request code 1 ties the chooser's result to the check in onActivityResult.
                startActivityForResult(Intent.createChooser(intent3, "Select Picture"), 1);
                return;
            case R.id.btn_images:
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                if (supportFragmentManager == null) {
                    return;
                }
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // replace removes this fragment from fragment_container and puts the grid there.
                transaction.replace(R.id.fragment_container, new GridviewImageFragment(), null);
                // Adding to the back stack is refused (IllegalStateException) when the transaction
                // does not allow it.
                // Add to the back stack without a name, then commit
                transaction.addToBackStack(null);
                // After commit, Back pops the transaction and this fragment returns to the
                // container.
                transaction.commit();
                return;
            default:
                return;
        }
    }
}
