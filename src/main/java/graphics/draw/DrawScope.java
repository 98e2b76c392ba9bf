/*
 * Drawing surface contract on top of DensityScope, plus static helpers that fill in default
 * arguments. Each helper reads a bit mask. A set bit replaces the matching argument with a fixed
 * default, such as a zero offset, alpha 1.0 or AdRequestLoadTask.context, and a clear bit keeps
 * the caller's value. The helpers then forward to a DrawScope method or to a DiscoverViewModel's
 * canvas drawer.
 */
package graphics.draw;

import app.bridge.DiscoverViewModel;

import app.color.ActionRunnable;
import app.color.ChoiceClickListener;
import app.color.FacebookRepository;
import app.color.ListOwner;
import app.color.OrientationProperties;

import app.ads.callbacks.ScriptInjector;

import geometry.CacheDefaults;
import geometry.PackedFloatPair;

import savedstate.EventMapper;

import unit.CodecList;
import unit.DensityScope;
import unit.LayoutDirectionHolder;

public interface DrawScope extends DensityScope {

    ScriptInjector getDrawContext();

    LayoutDirectionHolder getLayoutDirection();

    void drawLine(long packed1, long packed2, long packed3, float f);

    void drawPath(ActionRunnable imgSrc, FacebookRepository textSize, float f, DrawDefaults drawDefaults);

    void drawImageRect(ListOwner path, long packed1, long packed2, long packed3, long packed4, float f, OrientationProperties colorFilter, int blendMode);

    void drawArc(long packed1, float f1, float f2, long packed2, long packed3, AdController p);

    void drawRoundRect(long packed1, long packed2, long packed3, long packed4, DrawDefaults drawDefaults);

    void drawRect(long packed1, long packed2, long packed3, float f, DrawDefaults drawDefaults, OrientationProperties colorFilter, int blendMode);

    void drawImage(ListOwner path, long packed, DrawDefaults drawDefaults);

    /**
     * Converts the draw context's packed playback position with EventMapper.toSize. getPackedSize
     * returns the same value unconverted.
     */
    default long getDrawSize() {
        return EventMapper.toSize(getDrawContext().getPlaybackPosition());
    }

    default long getPackedSize() {
        return getDrawContext().getPlaybackPosition();
    }

    /**
     * Bit 2 zeroes the offset, and bit 4 derives the size from the drawer's packed size minus that
     * offset. Bit 8 forces alpha 1.0, and bit 16 picks the shared style. Bit 4 uses the offset
     * after bit 2 has been applied.
     */
    static void drawImageDefault(DiscoverViewModel holder, FacebookRepository image, long packedIn, long srcOffset, float canvasBounds, DrawDefaults style, int flags)  {
        long packed = (flags & 2) != 0 ? CacheDefaults.zero : packedIn;
        long srcSize = (flags & 4) != 0 ? DrawScope.centerOffset(holder.canvasDrawer.getPackedSize(), packed) : srcOffset;
        float alpha = (flags & 8) != 0 ? 1.0F : canvasBounds;
        DrawDefaults s = (flags & 16) != 0 ? AdRequestLoadTask.context : style;
        holder.drawBrushRect(image, packed, srcSize, alpha, s);
    }

    /**
     * Uses the same offset and size bits as drawImageDefault, but bit 32 picks the shared style,
     * and alpha is always 1.0.
     */
    static void drawRectDefault(DiscoverViewModel holder, FacebookRepository image, long packedIn, long packedOff, long bytes, DrawDefaults style, int flags) {
        long packed = (flags & 2) != 0 ? CacheDefaults.zero : packedIn;
        long srcSize = (flags & 4) != 0 ? DrawScope.centerOffset(holder.canvasDrawer.getPackedSize(), packed) : packedOff;
        DrawDefaults s = (flags & 32) != 0 ? AdRequestLoadTask.context : style;
        holder.drawBrushRoundRect(image, packed, srcSize, bytes, 1.0F, s);
    }

    /**
     * Only bit 16 of the last int is read: it replaces the fourth drawArc argument with
     * CacheDefaults.zero.
     */
    static void drawOvalDefault(DrawScope scope, long topLeft, float sizePacked, float floatVal, long alpha, long c, AdController p, int blendMode) {
        scope.drawArc(topLeft, sizePacked, floatVal, (blendMode & 16) != 0 ? CacheDefaults.zero : alpha, c, p);
    }

    /**
     * Subtracts the offset from the size on each axis and packs the result. A 100 by 50 size with
     * offset (10, 20) gives (90, 30).
     */
    static long centerOffset(long packedSize, long packedOffset) {
        float base = PackedFloatPair.getWidth(packedSize) - CacheDefaults.getX(packedOffset);
        float z = PackedFloatPair.getHeight(packedSize) - CacheDefaults.getY(packedOffset);
        return EventMapper.pack(base, z);
    }

    static void drawBitmapDefault(DrawScope scope, ChoiceClickListener image, FacebookRepository textSize, float filter, AdController style, int flags) {
        float alpha = (flags & 4) != 0 ? 1.0F : filter;
        DrawDefaults s = (flags & 8) != 0 ? AdRequestLoadTask.context : style;
        scope.drawPath(image, textSize, alpha, s);
    }

    static void drawTextDefault(DrawScope scope, long textSizePacked, long policy, float filter, OrientationProperties fontFamilyResolver, int flags) {
        long packed = CacheDefaults.zero;
        // The offset is always CacheDefaults.zero, so bit 4 measures the packed size from that
        // offset. Bit 8 forces alpha 1.0, bit 32 sets the filter to null, and bit 64 sets the int
        // argument to 3 instead of 0.
        long offset = (flags & 4) != 0 ? DrawScope.centerOffset(scope.getPackedSize(), packed) : policy;
        OrientationProperties f = (flags & 32) != 0 ? null : fontFamilyResolver;
        int i = (flags & 64) != 0 ? 3 : 0;
        scope.drawRect(textSizePacked, packed, offset, (flags & 8) != 0 ? 1.0F : filter, AdRequestLoadTask.context, f, i);
    }

    static void drawCircleDefault(DiscoverViewModel holder, long ms, float bytesPerSec, long alpha, int flags) {
        // Bit 4 takes this value from getDrawSize instead of the alpha argument. The paint is
        // built with the shared style and the fixed arguments 1.0, null and 3.
        long color = (flags & 4) != 0 ? holder.canvasDrawer.getDrawSize() : alpha;
        CanvasDrawer drawer = holder.canvasDrawer;
        drawer.drawParams.canvas.drawCircle(bytesPerSec, color, CanvasDrawer.configurePaint(drawer, ms, AdRequestLoadTask.context, 1.0F, null, 3));
    }

    /**
     * Bit 2 zeroes the second argument, and bit 16 uses bgColor as the corner value instead of
     * borderWidth. Bit 32 forces 1.0, and bit 512 sets the int to 1. The fourth drawImageRect
     * argument is always CodecList.zero.
     */
    static void drawRoundRectDefault(DrawScope scope, ListOwner width, long size, long bgColor, long borderWidth, float milliseconds, OrientationProperties recordsCount, int blendMode, int filter) {
        long linewidth = (filter & 2) != 0 ? CodecList.zero : size;
        long cornerRadius = (filter & 16) != 0 ? bgColor : borderWidth;
        float qualityPercent = (filter & 32) != 0 ? 1.0F : milliseconds;
        int intPercent = (filter & 512) != 0 ? 1 : blendMode;
        scope.drawImageRect(width, linewidth, bgColor, CodecList.zero, cornerRadius, qualityPercent, recordsCount, intPercent);
    }

}
