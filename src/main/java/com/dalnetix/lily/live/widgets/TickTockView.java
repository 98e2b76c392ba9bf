package com.dalnetix.lily.live.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown ring (the older broadcast list's row, item_video): between {@link #startTime} and
 * {@link #endTime} (seconds) the ring shows the share of time still left, and the text its
 * {@link OnTickListener} gives for the time left is drawn in the middle. A {@link CountDownTimer}
 * (app.countdown.TickTockTimer) ticks it; it is cancelled when the view leaves the window.
 */
public class TickTockView extends View {

    /** Gives the text shown for the time left, in milliseconds. */
    public interface OnTickListener {
        String getText(long timeRemaining);
    }

    public OnTickListener tickListener;
    public long startTime;
    public long endTime;
    public String text;
    public float textSize;
    public final Rect textBounds = new Rect();
    public CountDownTimer countDownTimer;
    private long timeRemaining;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public TickTockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        this.textSize = 12 * density;
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(3 * density);
        this.ringPaint.setColor(Color.RED);
    }

    public void setOnTickListener(OnTickListener listener) {
        this.tickListener = listener;
    }

    /** Measures the text at the current text size into {@link #textBounds}. */
    public void measureText(String value) {
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.getTextBounds(value, 0, value.length(), this.textBounds);
    }

    /** One tick: the time left becomes the ring's share and, through the listener, its text. */
    public void tick(long remaining) {
        this.timeRemaining = remaining;
        if (this.tickListener != null) {
            this.text = this.tickListener.getText(remaining);
            if (!TextUtils.isEmpty(this.text)) {
                measureText(this.text);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = this.ringPaint.getStrokeWidth() / 2;
        this.ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        long total = (this.endTime - this.startTime) * 1000;
        float share = total > 0 ? Math.min(1f, (float) this.timeRemaining / total) : 0f;
        canvas.drawArc(this.ringBounds, -90, 360 * share, false, this.ringPaint);
        if (!TextUtils.isEmpty(this.text)) {
            canvas.drawText(this.text, getWidth() / 2f, getHeight() / 2f + this.textBounds.height() / 2f, this.textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }
}
