/*
 * Lets the user pick a video file, probes its format, and streams it to an RTMP ingest while
 * playing it in a VideoView. onCreate binds the views, builds a StreamSession, and creates an
 * Mp4SourceLoader that acts as both the audio and the video source of streamConfig; it also hooks
 * the player's prepared and completion callbacks. selectVideoFile opens the system picker, and
 * onActivityResult probes the chosen Uri, applies the resulting config and loads the file into the
 * player. A create or start click starts the session when the controller is ready and stops it
 * when the controller is active. Status code 3 restarts playback from the beginning, and onDestroy
 * stops any active session.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.tasks.DialogDismissListener;
import app.di.AppComponent2;
import app.media.mp4.Mp4SourceLoader;
import broadcast.StreamConfig;
import com.dalnetix.lily.live.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import session.StreamSession;
import playback.PlaybackControls;
import app.graphics.blend.ToastHelper;
import java.util.Arrays;
import java.util.List;
import config.BaseConfig;
import provider.ComponentProvider2;
import app.error.EncoderError;
import androidx.appcompat.app.AlertDialog;
import schedule.ScheduleStore;
import stream.PlaybackListener;
import stream.StreamStatus;

/**
 * MP4 source activity. It can broadcast MP4 files as defined in the configuration.
 * 
 */
public class Mp4Activity extends AppCompatActivity implements View.OnClickListener, PlaybackListener {

    /**
     * Only request code 1, the picker started by selectVideoFile, is handled. A cancelled pick or
     * a null Uri leaves the earlier selection unchanged, and so does a file that
     * ScheduleStore.probe cannot read, which also shows a toast. super is called for every
     * request.
     */
    @Override
    public final void onActivityResult( int requestCode, int resultCode, Intent data ) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri searchUri = data.getData();
                if (searchUri != null) {
                    BaseConfig config = ScheduleStore.probe(this, searchUri);
                    if (config != null) {
                        streamConfig . applyConfig( config );
                        // Setting sourceUri is what lets onClick pass its check that a file has
                        // been selected.
                        broadcastState . sourceUri = searchUri;    
                        videoPlayer.setVideoURI( searchUri );
                    } else {
                        Toast.makeText( this, "The format of the selected MP4 file could not be determined.", Toast.LENGTH_LONG ).show();
                    }
                }
            }
        }

        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * Starts selecting an MP4 file.
     * 
     * @param view source view.
     */
    public void selectVideoFile( View view ) {
        Intent videoSelector = new Intent( Intent.ACTION_GET_CONTENT );
        videoSelector.addCategory( Intent.CATEGORY_OPENABLE );
        videoSelector.setType( "video/*" );
        startActivityForResult( videoSelector, 1 );
    }

    @Override
    public void onClick( View view ) {
        int id = view . getId();

        // Create and start share one path, and that path starts or stops the session depending on
        // the controller state.
        if (id == R.id.btnCreate || id == R.id.btnStart) {
            // Without a network the click returns before any config field is written.
            if (! ToastHelper.isNetworkAvailable( this )) {
                ToastHelper.show( this, getResources() . getString( R.string.check_network ) );
                return;
            }
            // The destination is rewritten on every click, so any host, port or app name set
            // earlier is replaced by these values.
            streamConfig . setHost( "a.rtmp.youtube.com" );
            streamConfig . setPort( 1935 );
            streamConfig . setAppName( "live2" );

            streamConfig . setStreamKey( "YOUR_STREAM_KEY" );

            // sourceUri stays null until a pick succeeds in onActivityResult, so starting is
            // refused until a file has been chosen.
            if (broadcastState != null && broadcastState . sourceUri == null) {
                Toast.makeText( this, "An MP4 file has not been selected", Toast.LENGTH_LONG ).show();
                return;
            }
            // A ready controller starts a new session and an active one stops it; in any other
            // state the click changes nothing beyond the config written above.
            if(sessionManager.getController().isReady()){

            	BaseConfig sourceConfig = broadcastState . videoSourceConfig;

            	// The encoder settings are copied from the source config first, and then the
            	// title, size and bitrate are set from that same config.
            	streamConfig . encoderConfig . set( sourceConfig );

            	streamConfig . setTitle( sourceConfig . title );
            	streamConfig . width = sourceConfig . width;
            	streamConfig . height = sourceConfig . height;

            	streamConfig . setBitrate( sourceConfig . bitrate );

            	// checkConfig returns null when the config passes. Otherwise its message is shown
            	// and no session starts.
            	EncoderError error = StreamConfig . checkConfig( streamConfig );
            	if (error != null) {
            		Toast.makeText( this, error . message, Toast.LENGTH_LONG ).show();
            		return;
            	}
            	sessionManager . startSession( streamConfig, this );
            } else if(sessionManager.getController().isActive()){
                // Playback is paused before the session stops, so the video does not keep playing
                // after the broadcast ends.
                if ( videoPlayer.isPlaying() ) {
                    videoPlayer.pause();
                }
                sessionManager . stopSession( this );
            }
        }
    	else if(id ==R.id.btnStop){
    		// The stop button acts through the static PlaybackControls.embed instead of
    		// sessionManager.
    		PlaybackControls.embed . stop();
    	}
    }

    @Override
    public final void onStreamStatus( StreamStatus status ) {
        int code = status . getCode();

        // Restarts playback from the beginning when the status code is 3.
        if (code == 3) {
            // Seeking before start makes playback begin at 0 ms and not where it last stopped.
            videoPlayer . seekTo( 0 );
            videoPlayer . start();

            // Requires UI thread.
            // The screen is kept on, and GONE hides the overlay.
            new Handler( Looper . getMainLooper() )
                    . post( () -> {
                        getWindow() . addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
                        progressView . setVisibility( View.GONE );
                    } );
        }
    }

    @Override
    public final void onStreamError( StreamStatus status ) {
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigns the session.
        // Stopping an active session here keeps streaming from outliving the activity.
        if (sessionManager != null && sessionManager.getController().isActive()) {
            sessionManager . stopSession( this );
        }
        super . onDestroy();
    }

    /**
     * Fixed-size list in fixed order, with the 480p icon first and the 720p icon second.
     */
    public final List < Integer > stateIconIds = Arrays . asList( new Integer[] { R.drawable.ic_480p, R.drawable.ic_720p } );
    public StreamSession sessionManager = null;
    public Mp4SourceLoader broadcastState = null;
    public StreamConfig streamConfig;
    /**
     * This is assigned only in the prepared callback, so it stays null until a video has been
     * prepared.
     */
    public MediaPlayer mediaPlayer;

    public VideoView videoPlayer = null;


    public RelativeLayout youtubePrivacyLayout;
    public RelativeLayout youtubeTypeLayout;
    public Button shareLiveButton;
    public View progressView;
    public LinearLayout settingsLayout;

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super . onCreate( savedInstanceState );

        // The layout has to be set before any findViewById call, which would otherwise return
        // null.
        setContentView( R . layout . activity_mp4 );

        AppComponent2 component = (AppComponent2) ComponentProvider2 . get( this );
        component . getAccountManager();
        component . getSharedPreferences();

        getWindow() . addFlags( WindowManager . LayoutParams . FLAG_KEEP_SCREEN_ON );

        videoPlayer = (VideoView) findViewById( R.id.videoPlayer);

        youtubeTypeLayout = (RelativeLayout) findViewById( R.id . layoutYoutubeType );
        youtubePrivacyLayout = (RelativeLayout) findViewById( R.id . layoutYoutubePrivacy );

        ImageButton startButton = (ImageButton) findViewById( R.id.btnStart );
        startButton . setOnClickListener(this );
        ImageButton imgBtnStop = (ImageButton) findViewById( R.id.btnStop );
        imgBtnStop . setOnClickListener(this );
        ImageButton continueButton = (ImageButton) findViewById( R.id.btnContinue );
        continueButton . setOnClickListener(this );
        shareLiveButton = (Button) findViewById( R.id.btnShareLive );
        shareLiveButton . setOnClickListener(this );
        Button transCreateButton = (Button) findViewById( R.id.btnCreate );
        transCreateButton . setOnClickListener(this );

        ImageButton transCircleButton = (ImageButton) findViewById( R.id.imgTransCircle );
        Button doneButton = (Button) findViewById( R.id.btnDone );
        doneButton . setOnClickListener(this );

        progressView = findViewById( R.id . progress_view );
        ProgressBar progressBar = (ProgressBar) findViewById( R.id . progressBar );
        ProgressBar rotateLoading = (ProgressBar) progressView . findViewById( R.id . rotateloading );
        TextView txtProcess = (TextView) progressView . findViewById( R.id . txtProcess );

        EditText videoNameEdit = (EditText) findViewById( R.id . edtName );

        videoNameEdit . setHint( "Broadcast Name" );

        MaterialSpinner statusSpinner = (MaterialSpinner) findViewById( R.id . sp_status );
        MaterialSpinner qualitySpinner = (MaterialSpinner) findViewById( R.id . sp_quality );
        ImageView imgVideoAvatar = (ImageView) findViewById( R.id . imgAvatar );
        ImageView imgPrivacyStatus = (ImageView) findViewById( R . id . imgPrivacyStatus );
        ImageView imgStreamYoutubeMode = (ImageView) findViewById( R . id . imgStreamYoutubeMode );
        MaterialSpinner spinnerStreamYoutubeMode = (MaterialSpinner) findViewById( R . id . spStreamYoutubeMode );

        ImageView imgQuality = (ImageView) findViewById( R . id . imgQuality );
        TextView txtVideoName = (TextView) findViewById( R.id . txtDisplayName );

        EditText edtVideoLink = (EditText) findViewById( R . id . edtLiveLink );

        LinearLayout infoLayout = (LinearLayout) findViewById( R . id . layoutInfo );
        LinearLayout shareLayout = (LinearLayout) findViewById( R . id . layoutShare );
        LinearLayout indicatorLayout = (LinearLayout) findViewById( R . id . layout_indicator );
        RelativeLayout layoutVideoInfo = (RelativeLayout) findViewById( R . id . layoutVideoInfo );
        LinearLayout layoutShareVideo = (LinearLayout) findViewById( R.id . layoutShareVideo );
        layoutShareVideo . setOnClickListener(this );

        LinearLayout layoutOpenVideo = (LinearLayout) findViewById( R.id . layoutOpenVideo );
        layoutOpenVideo . setOnClickListener(this );
        settingsLayout = (LinearLayout) findViewById( R . id . layoutSetting );
        LinearLayout effectBarLayout = (LinearLayout) findViewById( R . id . effectBar );
        effectBarLayout . setOnClickListener(this );
        settingsLayout . setOnClickListener(this );

        Chronometer chronoTime = (Chronometer) findViewById( R . id . chronometerTime );

        ImageView indicatorView = (ImageView) findViewById( R . id . indicator );
        ImageView imgSetting = (ImageView) findViewById( R . id . imgSetting );
        imgSetting . setOnClickListener(this );

        ImageView imgThumbnailVideo = (ImageView) findViewById( R . id . imgThumbnailVideo );
        TextView txtTitleVideo = (TextView) findViewById( R . id . txtTitleVideo );

        TextView txtShareLive = (TextView) findViewById( R . id . txtShareLive );
        txtShareLive . setOnClickListener(this );

        // The share button shows only in portrait. Orientation is read once here, so it is not
        // rechecked while the activity lives.
        Configuration configuration = getResources().getConfiguration();
        if (configuration . orientation == Configuration . ORIENTATION_LANDSCAPE) {
            shareLiveButton . setVisibility(View.GONE);
        } else {
            shareLiveButton . setVisibility(View.VISIBLE);
        }

        AlertDialog.Builder liveAgreementBuilder = new AlertDialog.Builder( this );
        liveAgreementBuilder . setCancelable( true );
        liveAgreementBuilder . setPositiveButton( getString( R.string.ok ), new DialogDismissListener( 1 ) );
        liveAgreementBuilder . create();


        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder . setCancelable( true );
        builder . setPositiveButton( getString( R.string.ok ), ( dialog, which ) -> recreate() );
        builder . create();

        // streamConfig is a separate instance from the StreamConfig passed to the loader, and it
        // is the one that onClick fills in and hands to startSession.
        sessionManager = new StreamSession( this );
        broadcastState = new Mp4SourceLoader( this, new StreamConfig(), new player.state.StreamStatus(), null, new BaseConfig(), new player.state.StreamStatus( 0, null ), new player.state.StreamStatus( 0, null ) );
        streamConfig = new StreamConfig();
        streamConfig . setAudioSource( broadcastState );
        streamConfig . setVideoSource( broadcastState );
        // On prepare the player is kept in mediaPlayer, looping is turned off so the completion
        // listener fires at the end, both channels are set to 75% volume, and the position is
        // reset to 0.
        videoPlayer . setOnPreparedListener( player -> {
            mediaPlayer = player;
            player . setLooping( false );
            player . setVolume( 0.75f, 0.75f );
            broadcastState . getClass();
            player . seekTo( (int) 0L );
        } );
        videoPlayer . setOnCompletionListener( new Mp4CompletionListener( this ) );

    }

}
