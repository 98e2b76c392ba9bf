/*
 * Receives the result of an image load and turns the loaded bitmap into a draggable window over
 * other apps, added through the service's WindowManager. The kind passed at construction picks the
 * shape. Kind 0 builds an image view sized to a quarter of each screen side and stores both the
 * view and its params on the service. Any other kind inflates an image button and keeps its params
 * local. Each success sets one of the service's static shown flags after the view is added; a
 * failure only shows a message.
 */
package com.dalnetix.lily.live.services;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.dalnetix.lily.live.R;

import functions.ConstantSupplier;
import imaging.ImageTarget;
import messages.MessageUtils;
import overlay2.OverlayDragListener;
import overlay2.OverlayImageView;
import screen.ScreenInfo;

public final class AvatarLoadCallback extends ImageTarget {
    /**
     * Selects the branch in both callbacks; only 0 is told apart, and every other value takes the
     * button path.
     */
    public final int kind;
    public final ScreenStreamService service;

    public AvatarLoadCallback(ScreenStreamService service, int kind) {
        super();
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // Both branches show the same text, so the kind does not change failure handling, and no
        // view or shown flag is touched.
        switch (this.kind) {
            case 0:
                MessageUtils.showMessage(this.service, "No Avatar");
                break;
            default:
                MessageUtils.showMessage(this.service, "No Avatar");
                break;
        }
    }

    @Override
    public final void onResourceReady(Object resource) {
        switch (this.kind) {
            case 0: {
                // The resource is cast without a check, so the loader must deliver a Bitmap.
                Bitmap resource2 = (Bitmap) resource;
                ScreenStreamService service = this.service;
                service.overlayImageView = new OverlayImageView(service);
                OverlayDragListener dragListener = new OverlayDragListener(service, new ConstantSupplier(23));

                service.overlayImageView.setOnTouchListener(dragListener);
                service.overlayImageView.setImageBitmap(resource2);

                // In landscape the width comes from screenHeight and the height from screenWidth.
                // For example, a screenHeight of 1080 gives a width of 270 (1080 × 0.25, with the
                // int cast truncating).
                if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The window type, an application overlay or the older phone type, is
                    // chosen by isLegacyOverlay; flags 40 and the translucent format match the
                    // button branch.
                    service.overlayLayoutParams = new WindowManager.LayoutParams((int) (ScreenInfo.screenHeight() * 0.25), (int) (ScreenInfo.screenWidth() * 0.25), !ScreenStreamService.isLegacyOverlay() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, 40, PixelFormat.TRANSLUCENT);
                } else {
                    service.overlayLayoutParams = new WindowManager.LayoutParams((int) (ScreenInfo.screenWidth() * 0.25), (int) (ScreenInfo.screenHeight() * 0.25), !ScreenStreamService.isLegacyOverlay() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, 40, PixelFormat.TRANSLUCENT);
                }
                // Adding the view makes it visible. The shown flag is set only after addView
                // returns, so an addView that throws leaves it false.
                service.windowManager.addView(service.overlayImageView, service.overlayLayoutParams);
                ScreenStreamService.avatarOverlayShown = true;
                break;
            }
            default: {
                Bitmap resource2 = (Bitmap) resource;
                this.service.avatarButton = (ImageButton) LayoutInflater.from(this.service).inflate(R.layout.avatar_overlay_layout, null, false);
                this.service.avatarButton.setOnTouchListener(new OverlayDragListener(this.service, new ConstantSupplier(23)));
                this.service.avatarButton.setBackgroundDrawable(new BitmapDrawable(this.service.getResources(), resource2));
                // Width is 26% and height 15% of the matching screen side. In portrait with a 1080
                // by 1920 screen this gives 280 by 288 pixels, since 280.8 truncates to 280.
                WindowManager.LayoutParams layoutParams = this.service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? new WindowManager.LayoutParams((int) (ScreenInfo.screenHeight() * 0.26), (int) (ScreenInfo.screenWidth() * 0.15), !ScreenStreamService.isLegacyOverlay() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, 40, PixelFormat.TRANSLUCENT) : new WindowManager.LayoutParams((int) (ScreenInfo.screenWidth() * 0.26), (int) (ScreenInfo.screenHeight() * 0.15), !ScreenStreamService.isLegacyOverlay() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, 40, PixelFormat.TRANSLUCENT);
                this.service.windowManager.addView(this.service.avatarButton, layoutParams);
                ScreenStreamService.avatarButtonShown = true;
                break;
            }
        }
    }
}
