/*
 * Adapts the inherited MP4 streaming screen for a custom RTMP destination by hiding the
 * display-name, privacy, type, avatar, name, description and info views and showing the start
 * button right away. Clicks go to the parent handler first, then buttons and image buttons blink,
 * and the view id picks a step: create swaps the info and create views for the start controls,
 * start begins streaming, and done recreates the activity. When the stream stops, an AdShowTask is
 * posted to the main looper, and each chat message reaches the UI thread through an Mp4ChatTask.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;

import com.dalnetix.lily.live.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.List;

/**
 * MP4 activity variant for custom RTMP settings.
 */
public class CustomRtmpMp4Activity extends Mp4Activity2 {

	private static final int ICON_ON_ID = R.drawable.ic_public;
	private static final int ICON_OFF_ID = R.drawable.ic_private;

	/**
	 * Both lists are fixed-size and ordered, with the on icon first and the off icon second;
	 * adding or removing elements throws UnsupportedOperationException.
	 */
	public final List < Integer > selectedIconIds = Arrays . asList( new Integer[] { ICON_ON_ID, ICON_OFF_ID } );
	public final List < Integer > defaultIconIds = Arrays . asList( new Integer[] { R.drawable.ic_480p, R.drawable.ic_720p } );

	@Override
	public void onClick( View view ) {
		// The parent handler runs first, so whatever it does for the same id happens before the
		// steps below.
		super . onClick( view );

		// Only Button and ImageButton views blink, so clickable layouts are skipped. The duration
		// is set on the shared animation field, so later uses of it also last 1000 ms.
		if (view instanceof ImageButton || view instanceof Button) {
			blinkAnimation . setDuration( 1000 );
			view . startAnimation( blinkAnimation );
		}

		int id = view . getId();

		if (id == R.id.btnCreate) {
			transCircleButton . setVisibility( View.GONE );
			progressBar . setVisibility( View.VISIBLE );

			infoLayout . setVisibility( View.GONE );
			createButton . setVisibility( View.GONE );

			// The net result of a create click is that the info and create views are hidden and
			// the circle button, start button and progress bar are visible.
			transCircleButton . setVisibility( View.VISIBLE );
			startButton . setVisibility( View.VISIBLE );

			progressBar . setVisibility( View.VISIBLE );
		} else if (id == R.id.btnStart) {
			startStreaming();
		}
		else if (id == R.id.btnDone) {
			// recreate() rebuilds the activity, so onCreate runs again and restores the initial
			// layout.
			recreate();
		}
	}

	@Override
	public final void onCreate( Bundle savedInstanceState ) {
		super . onCreate( savedInstanceState );

		// Hide unnecesary views.
		displayNameText . setVisibility( View.GONE );

		youtubePrivacyLayout . setVisibility( View.GONE );
		youtubeTypeLayout . setVisibility( View.GONE );
		// INVISIBLE keeps these views' space in the layout, while the GONE views above give theirs
		// up.
		avatarImage . setVisibility( View.INVISIBLE );
		displayNameText . setVisibility( View.INVISIBLE );
		nameEdit . setVisibility( View.INVISIBLE );

		descriptionEdit . setVisibility( View.GONE );
		createButton . setVisibility( View.GONE );
		startButton . setVisibility( View.VISIBLE );

		preferences . getString( "CUSTOM_RTMP_URL", null );
		preferences . getString( "CUSTOM_RTMP_STREAMKEY", null );
		preferences . getString( "CUSTOM_RTMP_USERNAME", null );
		preferences . getString( "CUSTOM_RTMP_PASSWORD", null );

		infoLayout . setVisibility( View.GONE );
	}

	@Override
	public final void onStreamStopped() {
		super . onStreamStopped();

		// Requires UI thread.
		new Handler( Looper . getMainLooper() )
				. post( new AdShowTask( this, 0 ) );
	}

	@Override
	public final void onFailure( final Exception e ) {
	}

	@Override
	public final void onError( final Exception e ) {
	}

	@Override
	public final void onComplete() {
		// Reads the custom RTMP settings.
		preferences . getString( "CUSTOM_RTMP_URL", null );
		preferences . getString( "CUSTOM_RTMP_STREAMKEY", null );

		if (preferences . getBoolean( "KEY_CUSTOM_RTMP_AUTH", false )) {
			preferences . getString( "CUSTOM_RTMP_USERNAME", null );
			preferences . getString( "CUSTOM_RTMP_PASSWORD", null );
		}
	}

	@Override
	public final void addChatMessage( String message ) {
		super . addChatMessage( message );

		// Requires UI thread.
		runOnUiThread( new Mp4ChatTask( 9, this, message ) );
	}

	/**
	 * Marks the current stream as stopped and releases the stream controller.
	 */
	@Override
	public final void markStopped() {
		// The flag is set before release so it is already true if release throws. An
		// IllegalStateException from release is recorded in Crashlytics instead of ending the
		// activity.
		stopped = true;
		try {
			streamController . release();
		} catch (IllegalStateException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

	}

	@Override
	public final void setupLayout() {
	}
}
