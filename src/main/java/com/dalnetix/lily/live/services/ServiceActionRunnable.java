/*
 * Zero-argument actions on one OverlayItem, selected by variant. Variant 0 passes the item to the
 * service's handleAction, and variant 1 asks the message listener to focus the item's root view.
 * Any other value toggles the item's hidden state in the overlay controller, using its root and
 * label.
 */
package com.dalnetix.lily.live.services;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.live.overlay.OverlayController;

public final class ServiceActionRunnable implements Function0
{
  public final int variant;
  public final LiveStreamService service;
  public final OverlayItem payload;
  
  public ServiceActionRunnable(LiveStreamService service, OverlayItem payload, int variant)
  {
    this.variant = variant;
    this.service = service;
    this.payload = payload;
  }
  
  @Override
  public final Object invoke()
  {
    switch (variant)
    {
    case 0:
      service.handleAction(this.payload);
      return Unit.INSTANCE;
    case 1:
      service.getMessageListener().focusView(this.payload.getRoot());
      return Unit.INSTANCE;
    default:
      {
        OverlayController controller = service.overlayController();
        OverlayItem payload = this.payload;
        controller.toggleHidden(payload.getRoot(), payload.getLabel());
        return Unit.INSTANCE;
      }
    }
  }
}
