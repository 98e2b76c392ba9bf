package com.facebook.appevents;

/**
 * Stand-in for a shortened (obfuscated) class name of the Facebook SDK that the image-size code
 * extends as the base of its dimension values (PixelDimension, UndefinedDimension), and that the
 * overlays read the frame's keep-out band from: [b] is where the top band ends and [c] where the
 * bottom band starts (no bands until something sets them), and [d] the frame height they were
 * measured on (the game live's composer scales them to its own frame; 0: not measured).
 * Its [d]/[i]/[j] methods are the Moloco native ad parser's suspending steps under this name (list, model, VAST):
 * the SDK's parser is not in this build, so each hands its input back unparsed.
 */
public abstract class g_2 {
    public static volatile float b = 0f;
    public static volatile float c = Float.MAX_VALUE;
    public static volatile int d = 0;

    /** The SDK's hook on the activity a camera live frame panel attaches to; what it does there is not known: nothing here. */
    public static void r(Object activity) {
    }

    public static Object d(Object items, Object state, long timeout, kotlin.coroutines.Continuation continuation) {
        return items;
    }

    public static Object i(Object model, Object state, kotlin.coroutines.Continuation continuation) {
        return model;
    }

    public static Object j(Object payload, Object vastAdm, long timeout, kotlin.coroutines.Continuation continuation) {
        return payload;
    }

    /** R8's name for the media player engine's factory: an engine for the media id (no player SDK runs here, so it plays nothing). */
    public static Engine g(android.content.Context context, String mediaId) {
        return new Engine(mediaId);
    }

    /** A media player engine: its listener, source, prepared state and whether it is released. */
    public static final class Engine {
        public final String mediaId;
        public app.live.dialog2.MultiCallback listener;
        public android.net.Uri sourceUri;
        public boolean prepared;
        public final java.util.concurrent.atomic.AtomicBoolean released = new java.util.concurrent.atomic.AtomicBoolean();
        private android.net.Uri source;

        public Engine(String mediaId) {
            this.mediaId = mediaId;
        }

        /** The engine itself stands for its player. */
        public Object player() {
            return this;
        }

        public void setSource(android.net.Uri uri) {
            this.source = uri;
        }

        public void prepare() {
            if (source == null) {
                throw new IllegalStateException("no source set");
            }
            prepared = true;
        }
    }
}
