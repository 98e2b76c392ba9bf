/*
 * Predicate whose b picks the test. For 0 it asks DefaultTrackSelector whether the Format passes,
 * with the stored selector. For any other value it treats the argument as a MediaCodecInfo and the
 * stored object as a MIME type, and accepts codecs judged not to be software-only.
 */
package com.google.android.exoplayer2.trackselection;

import android.media.MediaCodecInfo;
import android.os.Build;

import com.google.android.exoplayer2.Format;
import com.google.common.base.Ascii;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;

import media.FixedSize;

import consent.PromotionRow;

public final class b_2 implements Predicate {
    public final int b;

    public b_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    public final Object c;

    @Override
    public final boolean apply(Object obj) {
        int i = this.b;
        if (i == 0) {
            return DefaultTrackSelector.a((DefaultTrackSelector) this.c, (Format) obj);
        }
        String str = (String) this.c;
        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) obj;
        ArrayListMultimap multimap = PromotionRow.codecMap;
        int i2 = Build.VERSION.SDK_INT;
        // On API 29 and above the platform's hardware-acceleration flag decides the result
        // directly.
        if (i2 >= 29) {
            return mediaCodecInfo.isHardwareAccelerated();
        }
        boolean z;
        if (i2 >= 29) {
            z = mediaCodecInfo.isSoftwareOnly();
        } else if (!FixedSize.isSoftwareMimeType(str)) {
            String name = Ascii.toLowerCase(mediaCodecInfo.getName());
            // Software codecs are recognised by their name prefixes
            if (name.startsWith("arc.") || !name.startsWith("omx.google.") && !name.startsWith("omx.ffmpeg.")
                    && (!name.startsWith("omx.sec.") || !name.contains(".sw."))
                    && !name.equals("omx.qcom.video.decoder.hevcswvdec") && !name.startsWith("c2.android.")
                    && !name.startsWith("c2.google.") && (name.startsWith("omx.") || name.startsWith("c2."))) {
                // For example "omx.qcom.video.decoder.avc" lands here, so the codec is accepted,
                // while "omx.google.aac.decoder" or a name starting with neither "omx." nor "c2."
                // goes to the else branch and is rejected.
                z = false;
            } else {
                z = true;
            }
        } else {
            z = true;
        }
        return !z;
    }
}
