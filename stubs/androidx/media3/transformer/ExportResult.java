// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import androidx.media3.common.util.UnstableApi;

/** Stands in for media3-transformer's ExportResult (no member is read here). */
@UnstableApi
public final class ExportResult {
}
