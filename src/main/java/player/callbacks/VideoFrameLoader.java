/*
 * Extracts one preview frame from a video source on a background thread and shows it in an
 * ImageView with a short fade-in, then sets the image's click handler. The constructor used fixes
 * the mode: mode 0 for an e_2 container, mode 1 for an f_2. When no usable source exists, the
 * constructor calls showFrame(null) at once on the caller's thread instead of starting the thread.
 * run() stores the frame, releases the retriever and, unless cancelled, posts a runnable carrying
 * this loader through FocusListener or ActionCallback. The context and the view are held weakly.
 */
package player.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clickpoint.ActionCallback;
import com.explorestack.iab.vast.activity.e_2;
import common.FocusListener;
import app.tasks3.KindedAnimatorListener;
import app.tasks3.SwitchableRunnable;
import io.bidmachine.iab.vast.activity.f_2;
import io.sentry.metrics.c_2;
import clicks.FrameClickListener;
import ads2.VastLog;
import logging.IabLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class VideoFrameLoader extends Thread {
    /**
     * Set by run() on the worker thread before the result is posted. It stays null when the
     * context is gone or extraction fails.
     */
    public Bitmap frame;
    /**
     * When true, run() ends without posting its result.
     */
    public boolean cancelled;
    /**
     * 0 for an e_2 container and 1 for an f_2. It is fixed by the constructor and selects the
     * branch taken in both showFrame and run.
     */
    public final int mode;
    public final RelativeLayout container;
    /**
     * Target ImageView. It is read each time showFrame runs, and if the view has been collected,
     * showFrame does nothing.
     */
    public final WeakReference viewRef;
    public final WeakReference contextRef;
    /**
     * May be null. run() uses it before path when both are set.
     */
    public final Uri uri;
    public final String path;

    /**
     * Builds a mode 0 loader for an e_2 container. The thread may already be started on return, so
     * callers must not call start() again, because a Thread can only be started once.
     */
    public VideoFrameLoader(e_2 adView, Context context, Uri uri, String path, WeakReference weakReference) {
        super();
        // The mode and the other fields are assigned before the source check because
        // showFrame(null) may run inside this constructor and reads mode and viewRef.
        this.mode = 0;
        this.container = adView;
        this.viewRef = weakReference;
        this.contextRef = new WeakReference(context);
        this.uri = uri;
        this.path = path;
        // A non-null path is accepted without any file check. A uri counts only if its path is
        // non-empty and names an existing file; for example, a uri whose file has been deleted
        // goes straight to showFrame(null).
        if (path == null && (uri == null || TextUtils.isEmpty(uri.getPath()) || !new File(uri.getPath()).exists())) {
            showFrame(null);
        } else {
            start();
        }
    }

    /**
     * Sets the image and its click handler for a frame, or only the fallback click handler when
     * the frame is null. It touches the view, so it must run on the UI thread.
     */
    public final void showFrame(Bitmap bitmap) {
        switch (this.mode) {
            case 0:
                ImageView imageView = (ImageView) this.viewRef.get();
                if (imageView != null) {
                    ImageClickListener imageClickListener;
                    // No frame: only the mode 0 click handler is attached and the image is left
                    // untouched.
                    if (bitmap == null) {
                        imageClickListener = new ImageClickListener(this, 0);
                    } else {
                        imageView.setImageBitmap(bitmap);
                        // Alpha starts at 0 and is animated to 1 over 100 ms, so the frame fades
                        // in; a KindedAnimatorListener of kind 1 receives the animation events.
                        imageView.setAlpha(0.0f);
                        imageView.animate().alpha(1.0f).setDuration(100L).setListener(new KindedAnimatorListener(this, 1)).start();
                        imageClickListener = new ImageClickListener(this, 1);
                    }
                    imageView.setOnClickListener(imageClickListener);
                    return;
                }
                return;
            // Mode 1 does the same for an f_2 container, using FrameClickListener and animator
            // kind 3.
            default:
                ImageView imageView2 = (ImageView) this.viewRef.get();
                if (imageView2 != null) {
                    if (bitmap == null) {
                        imageView2.setOnClickListener(new FrameClickListener(this, 0));
                        return;
                    } else {
                        imageView2.setImageBitmap(bitmap);
                        imageView2.setAlpha(0.0f);
                        imageView2.animate().alpha(1.0f).setDuration(100L).setListener(new KindedAnimatorListener(this, 3)).start();
                        imageView2.setOnClickListener(new FrameClickListener(this, 1));
                        return;
                    }
                }
                return;
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The context is read once. If it has been collected, no source is set and frame
                // stays null, but the retriever is still released and the result is still posted.
                Context context = (Context) this.contextRef.get();
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                if (context != null) {
                    try {
                        Uri uri = this.uri;
                        if (uri != null) {
                            // A uri takes priority over path when both are given.
                            mediaMetadataRetriever.setDataSource(context, uri);
                        } else {
                            String path = this.path;
                            if (path != null) {
                                // The empty map passes no extra request headers with the path.
                                mediaMetadataRetriever.setDataSource(path, new HashMap());
                            }
                        }
                        // Grab the frame from the middle of the video (duration is in ms, time in us)
                        this.frame = mediaMetadataRetriever.getFrameAtTime((Long.parseLong(mediaMetadataRetriever.extractMetadata(9)) / 2) * 1000, 2);
                    } catch (Exception e) {
                        // Any failure, including a missing or non-numeric duration that makes
                        // parseLong throw, is logged and leaves frame null.
                        VastLog.error("MediaFrameRetriever", e.getMessage());
                    }
                }
                try {
                    // Released on every path, including when no source was set.
                    mediaMetadataRetriever.release();
                } catch (IOException e2) {
                    VastLog.error("MediaFrameRetriever", e2.getMessage());
                }
                // The result is posted even when frame is null; only the cancelled flag stops it.
                if (!this.cancelled) {
                    FocusListener.post(new SwitchableRunnable(this, 17));
                    return;
                }
                return;
            // Mode 1 repeats mode 0 step by step but logs through IabLog and posts a c_2 runnable
            // through ActionCallback.
            default:
                Context context2 = (Context) this.contextRef.get();
                MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
                if (context2 != null) {
                    try {
                        Uri uri2 = this.uri;
                        if (uri2 != null) {
                            mediaMetadataRetriever2.setDataSource(context2, uri2);
                        } else {
                            String path = this.path;
                            if (path != null) {
                                mediaMetadataRetriever2.setDataSource(path, new HashMap());
                            }
                        }
                        // For a duration of 30000 ms this requests the frame at 15000 ms, passed
                        // as 15000000 microseconds.
                        this.frame = mediaMetadataRetriever2.getFrameAtTime((Long.parseLong(mediaMetadataRetriever2.extractMetadata(9)) / 2) * 1000, 2);
                    } catch (Exception e3) {
                        IabLog.error("MediaFrameRetriever", e3.getMessage());
                    }
                }
                try {
                    mediaMetadataRetriever2.release();
                } catch (IOException e4) {
                    IabLog.error("MediaFrameRetriever", e4.getMessage());
                }
                if (!this.cancelled) {
                    ActionCallback.post(new c_2(this, 8));
                    return;
                }
                return;
        }
    }

    /**
     * Mode 1 counterpart of the first constructor, for an f_2 container. It uses the same source
     * check to choose between starting the thread and calling showFrame(null).
     */
    public VideoFrameLoader(f_2 bidAdView, Context context, Uri uri, String path, WeakReference weakReference) {
        super();
        this.mode = 1;
        this.container = bidAdView;
        this.viewRef = weakReference;
        this.contextRef = new WeakReference(context);
        this.uri = uri;
        this.path = path;
        if (path == null && (uri == null || TextUtils.isEmpty(uri.getPath()) || !new File(uri.getPath()).exists())) {
            showFrame(null);
        } else {
            start();
        }
    }
}
