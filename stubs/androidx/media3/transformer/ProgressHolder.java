package androidx.media3.transformer;

import androidx.media3.common.util.UnstableApi;

/** Stands in for media3-transformer's ProgressHolder: the export progress in percent. */
@UnstableApi
public final class ProgressHolder {
    public int progress;
}
