/*
 * Coroutine body that loads data for a video URI in one of two modes chosen by state. State 0
 * returns what ViewUtils2.loadFromUri gives for the activity and URI. Any other state reads
 * duration, width and height with MediaMetadataRetriever and returns them as a Triple, swapping
 * width and height for rotations of 90 or 270. create copies the loader with the same activity,
 * URI and state for a new continuation, and invoke runs that copy's invokeSuspend with Unit.
 * Failed extraction is logged and yields zeros, and the retriever is released in every case.
 */
package app.callbacks2;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

import app.coroutines.ViewFinder;
import viewutils.ViewUtils2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class VideoMetadataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the mode and is carried into every copy made by create.
     */
    public final int state;
    public final Uri uri;
    public final VideoEditSimpleActivity activity;

    public VideoMetadataLoader(VideoEditSimpleActivity activity, Uri uri, Continuation continuation, int state) {
        super(2, continuation);
        this.state = state;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (state) {
            case 0: {
                return new VideoMetadataLoader(activity, uri, continuation, 0);
            }
            default: {
                return new VideoMetadataLoader(activity, uri, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = state;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0: {
                VideoMetadataLoader response = (VideoMetadataLoader) create(coroutineScope, continuation);
                // The body starts with Unit as its input, which invokeSuspend receives as obj.
                return response.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                VideoMetadataLoader response = (VideoMetadataLoader) create(coroutineScope, continuation);
                return response.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Triple<Long, Integer, Integer> fallbackTuple;
        try {
            switch (state) {
                case 0: {
                    CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ViewFinder.throwOnFailure(obj);
                    return ViewUtils2.loadFromUri(activity, uri);
                }
                default: {
                    CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ViewFinder.throwOnFailure(obj);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(activity, uri);
                        // Duration stays 0 when the key is missing or the text is not a whole
                        // number; toLongOrNull gives null for text such as an empty string.
                        long duration = 0;
                        String rawDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (rawDuration != null) {
                            Long parsed = StringsKt.toLongOrNull(rawDuration);
                            if (parsed != null) {
                                duration = parsed;
                            }
                        }
                        // Width and height use the same rule: a missing or non-numeric value
                        // leaves 0.
                        String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        int width = 0;
                        if (w != null) {
                            Integer parsed = StringsKt.toIntOrNull(w);
                            if (parsed != null) {
                                width = parsed;
                            }
                        }
                        String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        int height = 0;
                        if (h != null) {
                            Integer parsed = StringsKt.toIntOrNull(h);
                            if (parsed != null) {
                                height = parsed;
                            }
                        }
                        String r = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        int rotation = 0;
                        if (r != null) {
                            Integer parsed = StringsKt.toIntOrNull(r);
                            if (parsed != null) {
                                rotation = parsed;
                            }
                        }
                        // Reports the size as displayed: a 1920 by 1080 stream with rotation 90
                        // yields width 1080 and height 1920, while 0 or 180 keep the stored order.
                        if (rotation == 90 || rotation == 270) {
                            int temp = width;
                            width = height;
                            height = temp;
                        }
                        fallbackTuple = new Triple<>(new Long(duration), new Integer(width), new Integer(height));
                    } catch (Exception e) {
                        Log.e("VideoEdit", "Metadata extraction failed", e);
                        fallbackTuple = new Triple<>(new Long(0L), new Integer(0), new Integer(0));
                    } finally {
                        // Released in the finally block, so the retriever is freed after both
                        // success and failure.
                        retriever.release();
                    }
                    return fallbackTuple;
                }
            }
        } catch (Throwable t) {
            // Lets any throwable leave invokeSuspend as it is, without wrapping.
            throw rethrow(t);
        }
    }

    /**
     * With type erasure the cast to T does no check, so a checked throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
