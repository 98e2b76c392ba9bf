/*
 * Measures lazily: each invoke measures text with paint at call time and adds extraSpace,
 * returning a boxed Float, so later changes to the paint change the result.
 */
package app.layout;

import android.text.TextPaint;

import kotlin.jvm.functions.Function0;

/** Supplies the measured width of the text plus extra space. */
public final class TextWidthSupplier implements Function0 {
    
    public TextWidthSupplier(float extraSpace, TextPaint paint, String text) {
        this.paint = paint;
        this.text = text;
        this.extraSpace = extraSpace;
    }


    public Object invoke() {
        return Float.valueOf(paint.measureText(text) + extraSpace);
    }

    public final TextPaint paint;
    public final String text;
    public final float extraSpace;
}
