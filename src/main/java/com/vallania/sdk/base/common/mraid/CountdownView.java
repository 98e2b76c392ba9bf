/*
 * TextView that draws itself as a filled circle with an outline, centered text and a progress arc
 * sized from its drawing rect. CountdownRunnable drives the timer: it reads and writes progress,
 * timeMillis, duration and tickInterval directly and re-posts tickRunnable. setTimeSeconds sets
 * those timing fields. setProgressType resets progress to the start of the chosen direction. Every
 * setter calls invalidate so onDraw picks up the new value.
 */
package com.vallania.sdk.base.common.mraid;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.TextView;

/**
 * 圆形背景
 */
public final class CountdownView extends TextView {

    public int outlineColor = Color.TRANSPARENT; // 默认无边框
    public int outlineWidth = 2; // 边框宽度
    public ColorStateList fillColor = ColorStateList.valueOf(Color.TRANSPARENT); // 默认无填充色
    public int progressColor = Color.DKGRAY; // 进度条颜色
    public int progressLineWidth = 8; // 进度条宽度
    /**
     * Caches the fill color for the current drawable state, so drawableStateChanged redraws only
     * when it actually changes.
     */
    public int currentFillColor;
    public final Paint paint = new Paint();
    public final RectF arcRect = new RectF(); // 进度条矩形


    public int progress = 100; // 进度
    public int duration;   // 时长
    public ProgressType progressType = ProgressType.COUNT_BACK; //进度条方向
    public long timeMillis = 3000; // 总计时时长
    public int tickInterval; //进度间隔

    public final Rect textBounds = new Rect();

    public CountdownView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        this.fillColor = ColorStateList.valueOf(Color.TRANSPARENT);
        this.currentFillColor = this.fillColor.getColorForState(this.getDrawableState(), 0);
    }



    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        int newColor = this.fillColor.getColorForState(this.getDrawableState(), 0);
        if (this.currentFillColor != newColor) {
            this.currentFillColor = newColor;
            this.invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 获取当前绘制区域
        getDrawingRect(textBounds);

        // 外部半径
        float outRadius = 0;
        // The radius comes from the shorter side (int division), so the circles fit a non-square
        // view. For a 100x80 rect it is 40.
        if(textBounds.height()>textBounds.width()) {
            outRadius = textBounds.width() / 2;
        }else{
            outRadius = textBounds.height() / 2;
        }


        // 内部填充
        int currentFillColor = this.fillColor.getColorForState(this.getDrawableState(), 0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(currentFillColor);
        // The fill is inset by the full outline width, so it sits inside the border stroke.
        canvas.drawCircle(textBounds.centerX(), textBounds.centerY()
                , (float) (outRadius - outlineWidth), paint);


        // 绘制边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineWidth);
        paint.setColor(outlineColor);
        // A stroke is centered on its path, so a radius of outRadius - outlineWidth/2 keeps the
        // whole border inside the view.
        canvas.drawCircle(textBounds.centerX(), textBounds.centerY(),
                (float) (outRadius - outlineWidth / 2), paint);
        Paint textPaint = getPaint();
        textPaint.setColor(this.getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The ascent is negative, so subtracting the mean of descent and ascent centers the glyph
        // box vertically on centerY.
        float yPos = textBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getText().toString(), textBounds.centerX(), yPos, textPaint);

        // 绘制进度条
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND); // 设置笔触为圆形
        // 绘制进度条矩形
        int paddingLine = (outlineWidth + progressLineWidth) / 2;
        // The arc is inset by half of both stroke widths, 5px with the defaults, and spans the
        // full rect, so a non-square view gives an oval arc.
        arcRect.set(textBounds.left + paddingLine, textBounds.top + paddingLine,
                textBounds.right - paddingLine, textBounds.bottom - paddingLine);
        // 进度条角度
        int sweepAngle = (360 * progress) / 100 ;
        // The angle is 360 * progress / 100 from 0 degrees, three o'clock, clockwise; progress 25
        // draws 90 degrees.
        canvas.drawArc(arcRect, 0, sweepAngle, false, paint);
    }

    /**
     * 设置內圆形颜色
     */
    public void setInCircleColor(int color) {
        this.fillColor = ColorStateList.valueOf(color);
        invalidate();
    }

    /**
     * 设置边框颜色
     */
    public void setOutLineColor(int color) {
        this.outlineColor = color;
        invalidate();
    }

    /**
     * 设置边框宽度
     */
    public void setOutLineWidth(int dpWidth) {
        // The value is used unconverted as the stroke width in pixels in onDraw.
        this.outlineWidth = dpWidth;
        invalidate();
    }

    /**
     * 设置进度(百分比)
     */
    public void setProgress(int progress) {
        // Clamps to 0..100, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = progress>100?100:progress<0?0:progress;
        invalidate();
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    /**
     * 设置进度条宽度
     */
    public void setProgressLineWidth(int dpWidth) {
        this.progressLineWidth = dpWidth;
        invalidate();
    }

    /**
     * 设置进度条方向
     */
    public void setProgressType(ProgressType progressType) {
        // Moves progress to the start of the direction: 0 for COUNT, 100 for COUNT_BACK.
        this.progressType = progressType;
        switch (progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
        }
        invalidate();
    }

    /**
     * 设置计时时长(秒)
     */
    public void setTimeSeconds(int seconds) {
        // Also sets duration for the displayed number, and timeMillis/100 becomes the per-step
        // delay; 3 s gives 30 ms.
        this.timeMillis = seconds * 1000;
        this.duration = seconds;
        // 100/seconds sets the progress steps at which the text changes; 0 seconds avoids division
        // by zero, and above 100 seconds it is 0, which stops text updates.
        this.tickInterval = seconds==0?0:100/seconds;
        invalidate();
    }
    /**
     * The one runnable that CountdownRunnable re-posts for this view.
     */
    public final CountdownRunnable tickRunnable = new CountdownRunnable(this);
}
