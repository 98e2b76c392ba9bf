/*
 * Carries the locals of a suspended AdController.load call: a bitmap, focus listener, controller,
 * log supplier and analytics. invokeSuspend records the resume value in result, sets the high bit
 * of label and calls load again with owner, null, 0 and this object.
 */
package app.core;

import android.graphics.Bitmap;

import app.ads.Analytics;
import app.ads.FocusListener;

import r50.c_2;

public final class BitmapLoadState extends c_2 {
    public Bitmap bitmap;
    public FocusListener focus;
    public AdController controller;
    public AdResponseLogSupplier logSupplier;
    public int label;
    public Object result;
    public final AdController owner;
    public Analytics analytics;

    public BitmapLoadState(AdController owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AdController.load(this.owner, null, 0, this);
    }
}
