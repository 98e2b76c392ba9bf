/*
 * Holds shared Paint objects, built once in the static initializer, for drawing overlay
 * backgrounds, outlines and centered text, plus a helper that shortens titles. The paints are
 * static and mutable, so a caller that changes one changes it for every user.
 */
package app.live.ui2;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import kotlin.text.StringsKt;
import paint.PaintFactory;

public abstract class OverlayPaints {
    public static final Paint backgroundFill;
    public static final Paint outlineStroke;
    public static final Paint blankFill;
    public static final Paint translucentFill;
    public static final Paint panelFill;
    public static final Paint centeredBoldPaint;
    public static final Paint centeredBoldWhitePaint;
    public static final Paint centeredWhitePaint;

    static {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; every paint here made with new Paint uses it.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E6141414"));
        backgroundFill = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.parseColor("#66FFFFFF"));
        outlineStroke = paint2;
        Paint paint3 = new Paint(1);
        // blankFill is given no color, so it keeps Paint's default until a caller sets one.
        paint3.setStyle(Paint.Style.FILL);
        blankFill = paint3;
        Paint paint4 = new Paint(1);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setColor(Color.parseColor("#33FFFFFF"));
        translucentFill = paint4;
        Paint paint5 = new Paint(1);
        paint5.setStyle(Paint.Style.FILL);
        paint5.setColor(Color.parseColor("#F21A1A1A"));
        panelFill = paint5;
        Paint paint6 = PaintFactory.create(1, -1);
        paint6.setTextAlign(Paint.Align.CENTER);
        paint6.setTypeface(Typeface.DEFAULT_BOLD);
        centeredBoldPaint = paint6;
        Paint paint7 = new Paint(1);
        // -1 is the int form of opaque white, 0xFFFFFFFF.
        paint7.setColor(-1);
        paint7.setTextAlign(Paint.Align.CENTER);
        // Style 1 is Typeface.BOLD, applied on top of the bold default face.
        paint7.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, 1));
        centeredBoldWhitePaint = paint7;
        Paint paint8 = new Paint(1);
        paint8.setColor(-1);
        paint8.setTextAlign(Paint.Align.CENTER);
        paint8.setTypeface(Typeface.DEFAULT_BOLD);
        centeredWhitePaint = paint8;
    }

    public static String ellipsizeTitle(String str) {
        // Strings of 14 chars or fewer pass through; longer ones keep 13 chars plus an ellipsis,
        // so the result is at most 14 chars. Example: "Championship Final" (18 chars) becomes
        // "Championship " followed by "…".
        return str.length() <= 14 ? str : StringsKt.take(str, 13) + "…";
    }
}
